/*
 * Request body for adding or updating user private data: one data string stored under a tag, with
 * both fields starting null.
 */
package cn.com.broadlink.unify.libs.private_data.data;

/**
 * 上传用户信息数据实体</p>
 *
 */
public class ParamUserPrivateData {

    public String data;
    public String mtag;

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
}
