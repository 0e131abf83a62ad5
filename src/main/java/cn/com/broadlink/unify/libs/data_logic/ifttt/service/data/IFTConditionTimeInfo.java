/*
 * The list starts empty and getValidperiod returns the list itself, so callers add periods such as
 * "08:00:00-18:00:00" in place.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A time condition of a linkage: its valid periods, each "HH:MM:SS-HH:MM:SS".
 */
public class IFTConditionTimeInfo {

    public List<String> validperiod = new ArrayList<>();

    public List<String> getValidperiod() {
        return validperiod;
    }
}
