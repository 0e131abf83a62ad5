/*
 * Response of the user private data query: the common base result plus a list of entries. Each
 * entry holds a data string, its tag and an update time string.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

/**
 * 查询用户用户信息数据结果数据实体</p>
 *
 */
public class ResultQueryUserPrivateData  extends BaseResult{

    /**
     * Unlike the device record lists, this starts null, so it needs a null check before iterating.
     */
    public List<PrivateData> data;

    public List<PrivateData> getData() {
        return data;
    }

    public void setData(List<PrivateData> data) {
        this.data = data;
    }


    /**
     * One stored entry; updatatime is kept as the received text and is not parsed here.
     */
    public static class PrivateData{

        public String data;
        public String mtag;
        public String updatatime;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMtag() {
            return mtag;
        }

        public void setMtag(String mtag) {
            this.mtag = mtag;
        }

        public String getUpdatatime() {
            return updatatime;
        }

        public void setUpdatatime(String updatatime) {
            this.updatatime = updatatime;
        }
    }
}
