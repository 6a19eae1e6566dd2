/*
 * Renders text as a QR code bitmap with ZXing at low error correction and no margin, and can place
 * a logo in the centre. createQrBitmap shrinks the logo through scaleLogo, encodes a BitMatrix,
 * then fills an ARGB pixel array row by row. Outside the logo box, dark modules take a colour
 * chosen by level and light ones white. Inside the box the logo's pixels win, except pixels equal
 * to 0, which show the module in black or white. Empty content or an encoding failure returns
 * null.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 类描述：一个生成二维码的工具类
 */
public class QrCodeGenerator {

    public static Bitmap createQrBitmap(String content, int widthPix, int heightPix, Bitmap logoBm, Integer level) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // A null level becomes 5, which, like any level other than 1, 2 or 3, leaves dark modules
        // black.
        level = level == null ? 5 : level;

        int color = Color.BLACK;
        switch (level) {
            case 1:
                color = 0xFF00BA79;
                break;
            case 2:
                color = 0xFFFFA151;
                break;
            case 3:
                color = 0xFFFF3640;
                break;
        }

        try {
            Bitmap bitmap;
            //配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            //设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, 0);

            // Scaling comes before the box bounds are computed, so the box matches the logo size
            // actually drawn; a null logo stays null.
            logoBm = scaleLogo(logoBm, widthPix, heightPix);

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            // Without a logo, start equals end, so the box test below is never true and every
            // pixel comes from the matrix.
            int startX = widthPix / 2, startY = heightPix / 2, endX = startX, endY = startY;
            if (logoBm != null) {
                startX = (widthPix - logoBm.getWidth()) / 2;
                startY = (heightPix - logoBm.getHeight()) / 2;
                endX = startX + logoBm.getWidth();
                endY = startY + logoBm.getHeight();
            }
            // 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (x >= startX && x < endX && y >= startY && y < endY) {
                        int pixel = logoBm.getPixel(x - startX, y - startY);
                        // Only a pixel of exactly 0, fully transparent black, falls through to the
                        // module colour; partly transparent pixels are copied as they are.
                        if (pixel == 0) {
                            if (bitMatrix.get(x, y)) {
                                pixel = Color.BLACK;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }

                        // Pixels are stored row by row at y * widthPix + x, matching the stride
                        // passed to setPixels.
                        pixels[y * widthPix + x] = pixel;
                    } else {
                        // 判断一下，是否需要填充颜色
                        if (bitMatrix.get(x, y)) {
                            pixels[y * widthPix + x] = color;
                        } else {
                            pixels[y * widthPix + x] = Color.WHITE;
                        }
                    }
                }
            }
            // 生成二维码图片
            bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static Bitmap scaleLogo(Bitmap logoBitmap, int widthPix, int heightPix) {
        if (logoBitmap == null) return null;
        // 获取图片要缩放的比例,这里我设置的宽和高是一样的
        Matrix matrix = new Matrix();

        //logo的长宽都要小于五分之一的二维码
        float sx = 1.0f * widthPix / 5 / logoBitmap.getWidth();
        float sy = 1.0f * heightPix / 5 / logoBitmap.getHeight();

        // The smaller ratio keeps the logo's aspect while fitting both limits: a 200x100 logo in a
        // 500x500 code gives sx 0.5 and sy 1.0, so s is 0.5 and the logo becomes 100x50.
        float s = Math.min(sx, sy);

        matrix.postScale(s, s);
        // The whole logo is redrawn through the scale matrix with filtering into a new bitmap.
        return Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);
    }

}
