/*
 * Center-crops an image to the size Glide requests, then redraws it with rounded corners, any
 * subset of which can stay square. transform crops first, and roundCrop paints the crop through a
 * shader twice: once as a rounded rectangle, then as square patches over the corners missing from
 * the corners mask.
 */
package com.fenvolin.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundTransFormation extends BitmapTransformation {

    /**
     * Radius in pixels, used for both axes of the rounded rectangle and as the side length of the
     * square patches.
     */
    private float radius = 0f; // 圆角半径
    /**
     * Bit flags meant to be OR-ed into the corners mask; CORNER_ALL works out to 1|2|4|8 = 15.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    private int corners;

    public RoundTransFormation() {
        // Delegates to the int constructor, so the default is a 10-pixel radius on all four
        // corners.
        this(10);
        corners = CORNER_ALL;
    }

    public RoundTransFormation(int roundPixels) {
        super();
        radius = roundPixels;
        corners =CORNER_ALL;
    }

    public RoundTransFormation(int roundPixels, int corners) {
        super();
        radius = roundPixels;
        this.corners = corners;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping happens before rounding, so the corners are cut from the outWidth x outHeight
        // result, not from the original bitmap.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        Paint paint;
        // A null crop result is passed straight back as null.
        if (source == null) return null;

        // Same size as the crop, and ARGB_8888 so the pixels outside the rounded corners can stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        paint = new Paint();
        // CLAMP tiling with a rectangle the exact size of the source maps every source pixel 1:1,
        // so the later square patches line up with the image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // corners that should stay square are painted over again
        int squareCorners = CORNER_ALL ^ corners;

        // Example: corners = TOP_LEFT|TOP_RIGHT = 3 gives squareCorners = 15 ^ 3 = 12, so only the
        // two bottom corners are refilled and left square.
        if ((squareCorners & CORNER_TOP_LEFT) != 0) {
            canvas.drawRect(0, 0, radius, radius, paint); //左上
        }
        if ((squareCorners & CORNER_TOP_RIGHT) != 0) {
            canvas.drawRect(rectF.right - radius, 0, rectF.right, radius, paint); //右上
        }
        if ((squareCorners & CORNER_BOTTOM_LEFT) != 0) {
            canvas.drawRect(0, rectF.bottom - radius, radius, rectF.bottom, paint); //左下
        }
        if ((squareCorners & CORNER_BOTTOM_RIGHT) != 0) {
            canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint); //右下
        }
        return result;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
