/*
 * Wraps Glide's RequestManager for a context or a view in a new GlideRequests, so chained calls
 * return GlideRequest instead of RequestBuilder.
 */
package cn.com.broadlink.tool.libs.common.gilde;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry to Glide whose requests are typed as GlideRequest.
 */
public final class GlideApp {

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    public static GlideRequests with(View view) {
        return new GlideRequests(Glide.with(view));
    }
}
