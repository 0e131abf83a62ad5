// Stand-in for the device SDK's settings map (key to text value) handed to its init and calls.
package cn.com.broadlink.base;

import java.util.HashMap;

public class BLConfigParam extends HashMap<String, String> {
}
