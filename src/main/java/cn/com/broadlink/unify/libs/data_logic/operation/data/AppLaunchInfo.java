/*
 * Plain holder for the fields of a bundle's des.json, filled by fastjson through its setters or
 * public fields. After parsing, launchPicture is replaced with the path of the picture matched to
 * the screen.
 */
package cn.com.broadlink.unify.libs.data_logic.operation.data;

public class AppLaunchInfo {

    public String display;
    public String hyperlink;
    public String launchPicture;
    /**
     * Two dates joined by "|" for start and end, both inclusive; an empty value makes the info
     * count as invalid.
     */
    public String validPeriod;

    public String getDisplay() {
        return display;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public String getLaunchPicture() {
        return launchPicture;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public void setLaunchPicture(String launchPicture) {
        this.launchPicture = launchPicture;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }
}
