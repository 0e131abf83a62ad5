// Stand-in for the camera SDK's playback request: which recording to play.
package com.videogo.openapi;

import com.videogo.openapi.bean.EZDeviceRecordFile;

public class EZPlaybackStreamParam {

    public EZDeviceRecordFile ezDeviceRecordFile;

    public static EZPlaybackStreamParam createBy(EZDeviceRecordFile recordFile) {
        EZPlaybackStreamParam param = new EZPlaybackStreamParam();
        param.ezDeviceRecordFile = recordFile;
        return param;
    }
}
