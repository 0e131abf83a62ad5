/*
 * Builds and reads QR code bitmaps with the ZXing library. qrCodeBitmap encodes a string into a
 * black-and-white ARGB bitmap. When a logo is given, it hands that bitmap to addLogo, which draws
 * the logo centred at one fifth of the code's width. scanningImage goes the other way: it turns a
 * bitmap's pixels into a luminance source and decodes it. All three are stateless static helpers
 * that report failure by returning null.
 */
package cn.com.broadlink.unify.app.main.activity.scans.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class BLQrCodeUtils {

    /**
     * Use the backplane and logo pictures to form a QR code with Logo
     */
    public static Bitmap addLogo(Bitmap backgroundBitmap, Bitmap logoBitmap) {

        // A missing or zero-sized background yields null. A missing or zero-sized logo returns the
        // background object itself, not a new bitmap.
        if (backgroundBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return backgroundBitmap;
        }
        int mBackgroundWidth  = backgroundBitmap.getWidth();
        int mBackgroundHeight = backgroundBitmap.getHeight();
        int mLogoWidth        = logoBitmap.getWidth();
        int mLogoHeight       = logoBitmap.getHeight();
        if (mBackgroundWidth == 0 || mBackgroundHeight == 0) {
            return null;
        }
        if (mLogoWidth == 0 || mLogoHeight == 0) {
            return backgroundBitmap;
        }
        // This factor shrinks the logo to one fifth of the background width, and the height uses
        // the same factor, so the logo keeps its aspect ratio. For example, a 200 px code and a
        // 100 px logo give 200 / 5 / 100 = 0.4, so the logo is drawn 40 px wide.
        float scaleSize      = 1.0f * mBackgroundWidth / 5 / mLogoWidth;
        Bitmap resultBitmap = Bitmap.createBitmap(mBackgroundWidth, mBackgroundHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(resultBitmap);
            // The background is drawn before the scale call, so only the logo is scaled.
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            // Scaling about the centre, together with drawing the unscaled logo at the centred
            // offset, keeps the shrunken logo centred. In the example the logo spans 50..150
            // before scaling and 80..120 after.
            canvas.scale(scaleSize, scaleSize, mBackgroundWidth / 2, mBackgroundHeight / 2);
            canvas.drawBitmap(logoBitmap, (mBackgroundWidth - mLogoWidth) / 2, (mBackgroundHeight - mLogoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure reaches the caller as null.
            resultBitmap = null;
            e.getStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Use the backplane and logo pictures to form a QR code with Logo
     *
     * @param content 二维码
     * @param width   宽度
     * @param height  高度
     * @param logo    logo图片
     */
    public static Bitmap qrCodeBitmap(String content, int width, int height, Bitmap logo) {

        // Non-positive sizes fall back to 200 px, so the pixel buffer and bitmap get a usable
        // size.
        width = width > 0 ? width : 200;
        height = height > 0 ? height : 200;
        try {
            if (null == content || "".equals(content)) {
                return null;
            }

            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is ZXing's highest error-correction level. It lets the code still decode
            // when a logo covers its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // The matrix is requested at width by height so the loop below can read it pixel for
            // pixel.
            BitMatrix   bitMatrix     = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // The buffer is row-major: pixel (x, y) sits at y * width + x. Set bits become opaque
            // black and clear bits become opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // The logo step can itself return null if drawing fails.
            if (logo != null) {
                return addLogo(bitmap, logo);
            } else {
                return bitmap;
            }
        } catch (WriterException e) {
            // An encoding failure falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 扫描二维码图片的方法
     */
    public static Result scanningImage(Bitmap bitmap) {
        // The UTF-8 hint matches the character set qrCodeBitmap encodes with, so text written
        // there reads back unchanged.
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
        if (bitmap == null) {
            return null;
        }
        int width  = bitmap.getWidth();// 图片宽度
        int height = bitmap.getHeight(); // 图片高度
        int[] pixels = new int[width * height];
        // Copies the bitmap as packed ARGB ints, the format RGBLuminanceSource takes, with the row
        // stride equal to the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white bits using local thresholds rather
        // than one global cutoff, which copes better with uneven lighting.
        BinaryBitmap       binaryBitmap    = new BinaryBitmap(new HybridBinarizer(source));
        Result             result          = null;
        MultiFormatReader  multiFormatReader  = new MultiFormatReader();
        try {
            // MultiFormatReader tries its range of barcode formats, not only QR. When nothing is
            // found, the exception is swallowed and null is returned.
            result = multiFormatReader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
}
