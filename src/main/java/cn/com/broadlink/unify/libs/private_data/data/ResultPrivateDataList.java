/*
 * Base result carrying a list of private data records under the name dataList. No service method
 * in these interfaces returns this type.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The list starts empty and is replaced only through setDataList or direct field assignment.
 */
public class ResultPrivateDataList extends BaseResult {

    /**
     * 私有数据列表
     */
    public List<DataPrivateDataInfo> dataList = new ArrayList<DataPrivateDataInfo>();

    public List<DataPrivateDataInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataPrivateDataInfo> dataList) {
        this.dataList = dataList;
    }
}
