/*
 * Response of the private data query, adding a list of records to the common base result.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The field initializer gives an empty list until the parser or setData assigns a different one.
 */
public class ResultPrivateDataInfo extends BaseResult {

    /**
     * 私有数据列表
     */
    public List<DataPrivateDataInfo> data = new ArrayList<DataPrivateDataInfo>();

    public List<DataPrivateDataInfo> getData() {
        return data;
    }

    public void setData(List<DataPrivateDataInfo> data) {
        this.data = data;
    }
}
