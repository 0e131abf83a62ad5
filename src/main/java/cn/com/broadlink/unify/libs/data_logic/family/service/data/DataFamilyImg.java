/*
 * Result of modifyFamilyIcon, holding the path of the family icon as a string.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

public class DataFamilyImg {

    public String iconPath;

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
