/*
 * Bean parsed from, and written back into, IFTTTInfo's extend JSON string; it carries only
 * background.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * IFTTTInfo中的extend扩展信息实体类
 */
public class IFTTTExtendInfo {

    /**背景样式 backgroundIndex的索引*/
    public String background;


    public IFTTTExtendInfo(){

    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
