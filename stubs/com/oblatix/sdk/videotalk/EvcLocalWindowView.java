// Stand-in for the video call library's view that shows the phone's own camera.
package com.oblatix.sdk.videotalk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class EvcLocalWindowView extends SurfaceView {

    public EvcLocalWindowView(Context context) {
        super(context);
    }

    public EvcLocalWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
