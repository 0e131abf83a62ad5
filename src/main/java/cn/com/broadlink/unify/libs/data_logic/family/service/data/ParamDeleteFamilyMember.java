/*
 * The id list starts empty and is public, so callers add ids to it directly.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body naming the user ids of the members to remove from the family.
 */
public class ParamDeleteFamilyMember {

    public List<String> userids = new ArrayList<>();
}
