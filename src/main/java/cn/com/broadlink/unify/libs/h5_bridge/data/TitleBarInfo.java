/*
 * The fields are public and have no setters; any one the page leaves out stays null.
 */
package cn.com.broadlink.unify.libs.h5_bridge.data;

/**
 * The title bar itself as the H5 page describes it: title text, text colour and background
 * colour, colours as Strings in the page's own format.
 */
public class TitleBarInfo {

    public String text;
    public String color;
    public String background;
}
