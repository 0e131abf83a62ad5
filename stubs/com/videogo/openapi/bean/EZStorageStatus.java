// Stand-in for the camera SDK's bean: the state of one storage card (0 normal, 1 error, 2 not formatted, 3 formatting).
package com.videogo.openapi.bean;

public class EZStorageStatus {

    private int mIndex;
    private String mName;
    private int mStatus;

    public EZStorageStatus() {
    }

    public EZStorageStatus(int index, String name, int status) {
        mIndex = index;
        mName = name;
        mStatus = status;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
