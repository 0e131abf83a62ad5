/*
 * Mutable holder for IR code query criteria: brand, type, area, provider and channel IDs plus
 * paging. The fields are public and every accessor is private, so callers read and write the
 * fields directly.
 */
package cn.com.broadlink.ircode;

public final class IRCodeQueryParams {

    public int brandId;
    public int typeId;
    public int areaId;
    public int providerId;
    public int channelId;
    public int pageIndex;
    /**
     * Defaults to 38, while every other field starts at 0.
     */
    public int pageSize = 38;

    private int getBrandId() {
        return brandId;
    }

    private int getTypeId() {
        return typeId;
    }

    private int getAreaId() {
        return areaId;
    }

    private int getProviderId() {
        return providerId;
    }

    private int getChannelId() {
        return channelId;
    }

    private int getPageIndex() {
        return pageIndex;
    }

    private int getPageSize() {
        return pageSize;
    }

    private void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    private void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    private void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    private void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    private void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    private void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
