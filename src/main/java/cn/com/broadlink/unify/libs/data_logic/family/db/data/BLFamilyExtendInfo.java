package cn.com.broadlink.unify.libs.data_logic.family.db.data;

/**
 * Extended family data kept as JSON in BLFamilyInfo.extend; it holds no field of its own yet.
 */
public class BLFamilyExtendInfo {
}
