/*
 * Carries a list of BLResourceVersion entries, each a pid and version string, on top of the base
 * result. The list starts empty, and setVersions stores the given reference rather than copying
 * it.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLQueryResoureVersionResult extends BLBaseResult {

    public List<BLResourceVersion> versions = new ArrayList<>();

    public List<BLResourceVersion> getVersions() {
        return versions;
    }

    public void setVersions(List<BLResourceVersion> versions) {
        this.versions = versions;
    }
}
