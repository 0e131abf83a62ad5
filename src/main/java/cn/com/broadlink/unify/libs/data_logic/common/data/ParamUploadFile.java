/*
 * Holds the single mtag string passed as the parameter for a file upload.
 */
package cn.com.broadlink.unify.libs.data_logic.common.data;

public class ParamUploadFile {
    public String mtag;

    public String getMtag() {
        return mtag;
    }

    public void setMtag(String mtag) {
        this.mtag = mtag;
    }

}
