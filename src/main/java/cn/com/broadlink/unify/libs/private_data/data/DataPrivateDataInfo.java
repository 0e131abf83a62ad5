/*
 * Holds one private data record: a tag, a key id and the content string. It is the element type of
 * the update and delete request lists and of the query results.
 */
package cn.com.broadlink.unify.libs.private_data.data;

/**
 * 私有数据请求参数</p>
 *
 */
public class DataPrivateDataInfo {

    /**
     * Defaults to subdevinfo, so a record keeps that tag unless setMtag replaces it.
     */
    public String mtag = "subdevinfo";
    public String mkeyid;
    /**
     * 私有数据
     */
    public String content;

    public String getMtag() {
        return mtag;
    }

    public void setMtag(String mtag) {
        this.mtag = mtag;
    }

    public String getMkeyid() {
        return mkeyid;
    }

    public void setMkeyid(String mkeyid) {
        this.mkeyid = mkeyid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
