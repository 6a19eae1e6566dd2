/*
 * Draws the item at selectedPosition with up to two neighbours on each side, and turns vertical
 * drags into a new position. Touch down stores the start y and position, each move recomputes the
 * position from the drag distance, and release reports the current item to the listener.
 */
package com.fenvolin.code.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示选中项及上下各两项，上下拖动切换选中项，松手后回调
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private int selectedPosition;
    private int itemSpace;
    private float downY;
    private int downPosition;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<?> data) {
        this.data = data;
        // Keeps the old position but caps it at the new list's last index; for example, 7 becomes
        // 4 for a five-item list. An empty list gives 0, which onDraw and the release callback
        // both skip.
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(data.size() - 1, 0)));
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        // onMeasure derives the view height from the item height, so a new layout pass is needed,
        // not just a redraw.
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always five item heights, whatever the parent offers: 48px text plus 12px
        // space gives 300px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight() * 5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int offset = -2; offset <= 2; offset++) {
            int index = selectedPosition + offset;
            if (index < 0 || index >= data.size()) continue;
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            float y = getHeight() / 2f + offset * itemHeight() + paint.getTextSize() / 3;
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down selects earlier items. With 60px items and a start at 5, a drag of
                // +130px rounds to 2 rows and gives 3; the result is clamped to the list.
                setSelectedItemPosition(downPosition - Math.round((event.getY() - downY) / itemHeight()));
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null && !data.isEmpty()) {
                    // Fires on every release, even when the drag left the position unchanged.
                    listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
