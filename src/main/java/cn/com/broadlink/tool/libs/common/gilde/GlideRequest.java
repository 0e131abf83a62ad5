/*
 * Narrows the return type of RequestBuilder's load methods, so calls chained from GlideRequests
 * keep the GlideRequest type.
 */
package cn.com.broadlink.tool.libs.common.gilde;

import com.bumptech.glide.RequestBuilder;

/**
 * A Glide RequestBuilder whose load calls keep this type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Starts from the other builder's request, with transcodeClass as the result type.
     */
    public GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }
}
