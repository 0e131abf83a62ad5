/*
 * Holds the linkage the server returns after a create or update; linkage stays null until set.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * create or update 联动时的服务器返回数据
 */
public class ResultCreateOrUpdate {


    public IFTTTInfo linkage;

    public IFTTTInfo getLinkage() {
        return linkage;
    }

    public void setLinkage(IFTTTInfo linkage) {
        this.linkage = linkage;
    }
}
