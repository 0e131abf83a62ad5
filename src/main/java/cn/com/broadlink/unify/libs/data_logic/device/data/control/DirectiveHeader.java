/*
 * Fields only, with no accessors; code reads and writes them directly, and any left unset stay
 * null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data.control;

/**
 * Header of a control directive: interface version, directive name, namespace and message id.
 */
public class DirectiveHeader {

    public String interfaceVersion;
    public String name;
    public String namespace;
    public String messageId;
}
