/*
 * Response for the token request: the BaseResult fields plus a DataCameraAccountInfo payload in
 * data, emitted by CameraService.getAccessToken.
 */
package cn.com.broadlink.unify.libs.data_logic.camera.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class ResultDataCameraAccountInfo extends BaseResult {
    public DataCameraAccountInfo data;

    public DataCameraAccountInfo getData() {
        return data;
    }

    public void setData(DataCameraAccountInfo data) {
        this.data = data;
    }
}
