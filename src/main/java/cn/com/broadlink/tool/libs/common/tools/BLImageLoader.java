package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.gilde.GlideRequest;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class BLImageLoader {
    public static final String FLAG_DRAWABLE = "drawable://";

    /**
     * 请对所有通过glide加载的url使用此方法
     */
    public static GlideUrl glideHeader(String familyId, String url) {
        // A null url gives a null GlideUrl, which load and loadBitmap still pass on to Glide.
        if (url != null) {
            LazyHeaders.Builder builder = new LazyHeaders.Builder();
            if (!TextUtils.isEmpty(familyId)) {
                builder.addHeader("familyId", familyId);
            }
            // User id and session are read from the account cache on every call, so requests built
            // after a login carry the new values; empty values add no header.
            if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getUserId())) {
                builder.addHeader("userid", BLAccountCacheHelper.userInfo().getUserId());
            }
            if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getSession())) {
                builder.addHeader("loginsession", BLAccountCacheHelper.userInfo().getSession());
            }
            url = AppServiceFactory.urlCorrect(url);
            return new GlideUrl(url, builder.build());
        }
        return null;
    }

    public static boolean isRequestDrawable(String url) {
        return url != null && url.startsWith(FLAG_DRAWABLE);
    }

    public static GlideRequest<Drawable> load(Context context, String url) {
        return load(context, null, url);
    }

    public static GlideRequest<Bitmap> loadBitmap(Context context, String url) {
        return loadBitmap(context, null, url);
    }

    public static GlideRequest<GifDrawable> loadLocalGif(Context context, int drawable) {
        // 加载drawable资源中的gif
        return GlideApp.with(context)
                .asGif()
                .load(drawable);
    }

    public static int parseDrawableId(String url) {
        try {
            return Integer.parseInt(url.replaceAll(FLAG_DRAWABLE, ""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static GlideRequest<Drawable> load(Context context, String familyId, String url) {
        if (isRequestDrawable(url)) {
            return BLImageLoader.load(context, parseDrawableId(url));
        }
        return GlideApp.with(context)
                .load(glideHeader(familyId, url));
    }

    public static GlideRequest<Bitmap> loadBitmap(Context context, String familyId, String url) {
        if (isRequestDrawable(url)) {
            return BLImageLoader.loadBitmap(context, parseDrawableId(url));
        }
        return GlideApp.with(context)
                .asBitmap()
                .load(glideHeader(familyId, url));
    }


    public static GlideRequest<Drawable> load(Context context, int drawable) {
        return GlideApp.with(context)
                .load(drawable);
    }

    /**
     * Same resource path as the int load overload, but decoded as a Bitmap.
     */
    public static GlideRequest<Bitmap> loadBitmap(Context context, int drawable) {
        return GlideApp.with(context)
                .asBitmap()
                .load(drawable);
    }
}
