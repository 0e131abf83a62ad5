/*
 * getPids returns the list itself, which starts empty, so callers add pids to it in place.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body for the endpoint list of a family. An empty pid list means no pid filter.
 */
public class ParamQueryEndpointList {

    public List<String> pids = new ArrayList<>();

    public List<String> getPids() {
        return pids;
    }
}
