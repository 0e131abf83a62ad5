/*
 * Result extending BaseResult that adds strings locatetag and version and a boolean release.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class GetIrVersionResult extends BaseResult {

    public String  locatetag;
    /**
     * release defaults to false, and its getter follows the boolean naming isRelease rather than
     * getRelease.
     */
    public boolean release;
    public String  version;

    public String getLocatetag() {
        return locatetag;
    }

    public String getVersion() {
        return version;
    }

    public boolean isRelease() {
        return release;
    }

    public void setLocatetag(String locatetag) {
        this.locatetag = locatetag;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
