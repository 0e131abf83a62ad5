/*
 * Empty class with no fields or methods, holding no data.
 */
package cn.com.broadlink.unify.libs.data_logic.family.data;

public class MessageFamilyInfo {
}
