// Stand-in for the camera SDK's bean: a probe answer, the camera's set-up ways and/or the error.
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

public class EZProbeDeviceInfoResult {

    private final EZProbeDeviceInfo mEZProbeDeviceInfo;
    private final BaseException mBaseException;

    public EZProbeDeviceInfoResult(EZProbeDeviceInfo probeDeviceInfo, BaseException baseException) {
        mEZProbeDeviceInfo = probeDeviceInfo;
        mBaseException = baseException;
    }

    public EZProbeDeviceInfo getEZProbeDeviceInfo() {
        return mEZProbeDeviceInfo;
    }

    public BaseException getBaseException() {
        return mBaseException;
    }
}
