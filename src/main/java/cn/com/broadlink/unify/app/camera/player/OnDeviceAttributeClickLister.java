/*
 * Single-method click callback that receives the clicked View.
 */
package cn.com.broadlink.unify.app.camera.player;

import android.view.View;

public interface OnDeviceAttributeClickLister {
    void onClick(View v);
}
