/*
 * Loads images through Glide and shows each bitmap clipped to a circle. Each bitmap is wrapped in
 * a RoundedBitmapDrawable set to circular, built with the stored context's resources. A null
 * bitmap is passed to the parent target unchanged.
 */
package cn.com.broadlink.tool.libs.common.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows the loaded bitmap cut to a circle.
 */
public class CircularBitmapImageViewTarget extends BitmapImageViewTarget {

    public Context mContext;

    public CircularBitmapImageViewTarget(Context context, ImageView view) {
        super(view);
        mContext = context;
    }

    @Override
    public void setResource(Bitmap resource) {
        if (resource == null) {
            super.setResource(null);
            return;
        }
        // The resources supply the display metrics the drawable uses to scale the bitmap.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
        drawable.setCircular(true);
        view.setImageDrawable(drawable);
    }
}
