/*
 * ImageSpan that centres its drawable vertically on the text line instead of aligning it to the
 * baseline.
 */
package com.fenvolin.common.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // With y 100, ascent -30 and descent 10, the text middle is (110+70)/2 = 90; a drawable 40
        // high then starts at 70 and ends at 110.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom/2;
        // save and restore keep the translation from affecting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
