/*
 * GridView whose two attribute constructors replace the selector with a transparent
 * ColorDrawable(0), so tapped items show no highlight; the Context-only constructor keeps the
 * default selector.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 去除点击选中背景的gridview
 */
public class LineGridView extends GridView {

	public LineGridView(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(new ColorDrawable(0)); // 去除点击选中背景
	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSelector(new ColorDrawable(0));
	}
}
