/*
 * Hands out GlideRequest builders for one RequestManager. Each as method wraps the manager's
 * builder for bitmaps, GIFs or drawables, and the load shortcuts start a drawable request. Every
 * call returns a new builder, so requests share only the manager.
 */
package cn.com.broadlink.tool.libs.common.gilde;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A RequestManager's requests as GlideRequest.
 */
public class GlideRequests {

    public RequestManager mRequestManager;

    public GlideRequests(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public GlideRequest<Bitmap> asBitmap() {
        return new GlideRequest<>(Bitmap.class, mRequestManager.asBitmap());
    }

    public GlideRequest<GifDrawable> asGif() {
        return new GlideRequest<>(GifDrawable.class, mRequestManager.asGif());
    }

    public GlideRequest<Drawable> asDrawable() {
        return new GlideRequest<>(Drawable.class, mRequestManager.asDrawable());
    }

    /**
     * A model loaded with no as call is decoded to a Drawable, matching RequestManager.load.
     */
    public GlideRequest<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public GlideRequest<Drawable> load(Integer resourceId) {
        return asDrawable().load(resourceId);
    }
}
