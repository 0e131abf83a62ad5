/*
 * Describes one title bar button with four strings for colour, icon, label and handler. All start
 * null and are stored as given, with no parsing or checks here. NativeTitleInfo uses it for the
 * left button and each right button.
 */
package cn.com.broadlink.unify.libs.h5_bridge.data;

public class TitleBtnInfo {
    public String color;
    public String icon;
    public String text;
    public String handler;

    public String getColor() {
        return color;
    }

    public String getHandler() {
        return handler;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }
}
