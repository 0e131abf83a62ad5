/*
 * Looks up a family by id and returns its details as one string.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

public interface IFamilyJSBridger {
    String familyInfo(String familyId);
}
