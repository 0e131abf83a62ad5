/*
 * Glide bitmap transformation that clips an image to a rounded rectangle of a fixed radius, then
 * paints square corners back wherever a corner flag is false. transform passes the pooled bitmap
 * to roundedCorners, which converts it to an alpha-capable config and draws it through a shader
 * onto a fresh pooled bitmap. equals, hashCode and updateDiskCacheKey all read the radius and the
 * four flags, so transforms that differ in any of them get separate cache entries.
 */
package cn.com.broadlink.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CornerTransform extends BitmapTransformation {

    public static final String ID = "cn.com.broadlink.tools.CornerTransform";

    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    // Device models whose bitmap drawing must be serialized behind a real lock
    public static final Set<String> MODELS_REQUIRING_BITMAP_LOCK = new HashSet<>(
            Arrays.asList("XT1085", "XT1092", "XT1093", "XT1094", "XT1095", "XT1096", "XT1097", "XT1098",
                    "XT1031", "XT1028", "XT937C", "XT1032", "XT1008", "XT1033", "XT1035", "XT1034",
                    "XT939G", "XT1039", "XT1040", "XT1042", "XT1045", "XT1063", "XT1064", "XT1068",
                    "XT1069", "XT1072", "XT1077", "XT1078", "XT1079"));

    /**
     * The lock is chosen once at class load from Build.MODEL. On unlisted models NoLock makes lock
     * and unlock no-ops, so concurrent transforms draw without waiting.
     */
    public static final Lock BITMAP_DRAWABLE_LOCK =
            MODELS_REQUIRING_BITMAP_LOCK.contains(Build.MODEL) ?
                    new ReentrantLock() : new NoLock();

    public final int roundingRadius;
    /**
     * All four flags default to false, so a transform built only with the constructor squares
     * every corner and the output looks unrounded until setRounded is called.
     */
    public boolean topLeftRounded;
    public boolean topRightRounded;
    public boolean bottomRightRounded;
    public boolean bottomLeftRounded;


    public CornerTransform(int roundingRadius) {
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    private void clear(Canvas canvas) {
        canvas.setBitmap(null);
    }

    /**
     * Returns the input unchanged when its config already keeps alpha. Otherwise it copies the
     * input into a pooled bitmap of that config, which the caller must return to the pool.
     */
    private Bitmap getAlphaSafeBitmap(
            BitmapPool pool, Bitmap maybeAlphaSafe) {
        Bitmap.Config safeConfig = getAlphaSafeConfig(maybeAlphaSafe);
        if (safeConfig.equals(maybeAlphaSafe.getConfig())) {
            return maybeAlphaSafe;
        }

        Bitmap argbBitmap =
                pool.get(maybeAlphaSafe.getWidth(), maybeAlphaSafe.getHeight(), safeConfig);
        new Canvas(argbBitmap).drawBitmap(maybeAlphaSafe, 0 /*left*/, 0 /*top*/, null /*paint*/);

        return argbBitmap;
    }

    private Bitmap.Config getAlphaSafeConfig(Bitmap inBitmap) {
        // RGBA_F16 exists only from API 26, and such input keeps its wide format. Every other
        // config, for example RGB_565, which has no alpha channel, becomes ARGB_8888 so the
        // corners can be transparent.
        if (Build.VERSION.SDK_INT >= 26
                && Bitmap.Config.RGBA_F16.equals(inBitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }

        return Bitmap.Config.ARGB_8888;
    }

    private Bitmap roundedCorners(
            BitmapPool pool, Bitmap inBitmap, int roundingRadius) {
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");

        Bitmap.Config config = getAlphaSafeConfig(inBitmap);
        Bitmap toTransform = getAlphaSafeBitmap(pool, inBitmap);
        // The output has the input's size; the requested outWidth and outHeight are never
        // consulted.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        // A pooled bitmap may be marked opaque, which would keep the cleared corners from being
        // transparent.
        result.setHasAlpha(true);

        BitmapShader shader = new BitmapShader(
                toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, result.getWidth(), result.getHeight());

        BITMAP_DRAWABLE_LOCK.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Pooled bitmaps can hold old pixels, so the whole area is cleared before drawing.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRoundRect(rect, roundingRadius, roundingRadius, paint);
            // Each square patch uses the same shader paint, which restores the image's own pixels
            // in that corner. With radius 20 on a 100x80 bitmap, an unrounded top left fills 0..20
            // by 0..20, and an unrounded bottom right fills 80..100 by 60..80.
            if (!topLeftRounded) {
                canvas.drawRect(0, 0, roundingRadius, roundingRadius, paint);
            }

            if (!topRightRounded) {
                canvas.drawRect(rect.right - roundingRadius, 0, rect.right, roundingRadius, paint);
            }

            if (!bottomLeftRounded) {
                canvas.drawRect(0, rect.bottom - roundingRadius, roundingRadius, rect.bottom, paint);
            }

            if (!bottomRightRounded) {
                canvas.drawRect(rect.right - roundingRadius, rect.bottom - roundingRadius, rect.right, rect.bottom, paint);
            }
            // Detaches the result bitmap from the canvas before the lock is released.
            clear(canvas);
        } finally {
            BITMAP_DRAWABLE_LOCK.unlock();
        }

        // Only a converted copy goes back to the pool; the original input belongs to the caller.
        if (!toTransform.equals(inBitmap)) {
            pool.put(toTransform);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CornerTransform) {
            CornerTransform other = (CornerTransform) o;
            // Equality covers the same fields as hashCode and the disk cache key, which keeps
            // memory and disk caching consistent. Changing the flags after use therefore changes
            // equality.
            return roundingRadius == other.roundingRadius
                    && topLeftRounded == other.topLeftRounded
                    && topRightRounded == other.topRightRounded
                    && bottomLeftRounded == other.bottomLeftRounded
                    && bottomRightRounded == other.bottomRightRounded;
        }
        return false;
    }

    public void setRounded(boolean topLeftRounded, boolean topRightRounded, boolean bottomLeftRounded, boolean bottomRightRounded) {
        this.topLeftRounded = topLeftRounded;
        this.topRightRounded = topRightRounded;
        this.bottomLeftRounded = bottomLeftRounded;
        this.bottomRightRounded = bottomRightRounded;
    }

    @Override
    public int hashCode() {
        // Folds the flags, the radius and a fixed constant together by multiplying by 31 at each
        // step, so equal transforms hash equally.
        int result = Util.hashCode(bottomRightRounded);
        result = 31 * result + (bottomLeftRounded ? 1 : 0);
        result = 31 * result + (topRightRounded ? 1 : 0);
        result = 31 * result + (topLeftRounded ? 1 : 0);
        result = 31 * result + roundingRadius;
        result = 31 * result - 691364094;
        return result;
    }

    @Override
    public Bitmap transform(
            BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCorners(pool, toTransform, roundingRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // The radius is written as four big-endian bytes; for example, 20 gives 00 00 00 14.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(roundingRadius).array();
        messageDigest.update(radiusData);

        // One byte per flag, in the order top left, top right, bottom left, bottom right, so
        // different flag patterns give different keys.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (this.topLeftRounded ? 1 : 0);
        bytes[1] = (byte) (this.topRightRounded ? 1 : 0);
        bytes[2] = (byte) (this.bottomLeftRounded ? 1 : 0);
        bytes[3] = (byte) (this.bottomRightRounded ? 1 : 0);
        messageDigest.update(bytes);
    }

    /**
     * Lock whose lock and unlock do nothing and whose tryLock always succeeds; only newCondition
     * throws.
     */
    public static final class NoLock implements Lock {
        @Override
        public void lock() {
            // do nothing
        }

        @Override
        public void lockInterruptibly() {
            // do nothing
        }

        @Override
        public boolean tryLock() {
            return true;
        }

        @Override
        public boolean tryLock(long time, TimeUnit unit) {
            return true;
        }

        @Override
        public void unlock() {
            // do nothing
        }

        @Override
        public Condition newCondition() {
            throw new UnsupportedOperationException("Should not be called");
        }
    }
}
