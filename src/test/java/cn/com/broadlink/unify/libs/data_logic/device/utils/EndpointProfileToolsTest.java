/*
 * Parses one product profile with EndpointProfileTools and checks three uses of the result. The
 * first reads an interface's "in" values and finds a group by its params. The second embeds the
 * profile in an endpoint cookie through device2EndpointInfo and parses it back out. The third
 * writes a BLDevGroupInfo to a Parcel and reads it back.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndpointProfileToolsTest {

    /**
     * Holds one suid with two interfaces, pwr and envtemp, plus limits with timer 8 and one group
     * named light whose params are ["pwr"]. The envtemp "in" array contains the negative value
     * -400, which the cookie test expects to survive.
     */
    private static final String PROFILE = "{\"desc\":{\"pid\":\"p1\",\"cat\":\"sensor\"},\"srvs\":[\"2.1.1\"],"
            + "\"suids\":[{\"suid\":\"s1\",\"intfs\":{\"pwr\":[{\"idx\":1,\"act\":3,\"in\":[1,0,1]}],"
            + "\"envtemp\":[{\"idx\":1,\"act\":1,\"in\":[2,-400,1000,1,10]}]}}],"
            + "\"limits\":{\"timer\":8},\"groups\":[{\"funcgid\":\"1\",\"name\":\"light\",\"params\":[\"pwr\"]}]}";

    @Test
    public void interfaceValuesAndGroupsComeFromTheParsedProfile() {
        BLProductProfileInfo profile = EndpointProfileTools.parsePileToObject(PROFILE);

        // The "in" list comes back as integers in order, and an interface the profile does not
        // define gives null.
        assertEquals(Arrays.asList(2, -400, 1000, 1, 10), EndpointProfileTools.checkOutIn(profile, "envtemp"));
        assertNull(EndpointProfileTools.checkOutIn(profile, "humidity"));
        // The group is found by matching its params list, so ["pwr"] selects the group named
        // light.
        assertEquals("light", EndpointProfileTools.queryGroupInfo(profile.getGroups(), Arrays.asList("pwr")).getName());
    }

    @Test
    public void endpointCookieCarriesTheProfileWithItsInterfacesAndLimits() {
        BLDNADevice device = new BLDNADevice();
        device.setDid("00000000000000000000780f77000001");
        device.setPid("p1");

        BLEndpointInfo endpointInfo = EndpointUtils.device2EndpointInfo(device, EndpointProfileTools.parsePileToObject(PROFILE), "host");
        // The cookie is decoded with endpointCookieInfo, and its profile is a JSON string that has
        // to be parsed a second time.
        JSONObject profile = JSON.parseObject(EndpointUtils.endpointCookieInfo(endpointInfo.getCookie()).getProfile());

        JSONObject suid = profile.getJSONArray("suids").getJSONObject(0);
        // Index 1 of the envtemp "in" array must still be -400 after the round trip through the
        // cookie.
        assertEquals(-400, suid.getJSONObject("intfs").getJSONArray("envtemp").getJSONObject(0).getJSONArray("in").getIntValue(1));
        // The serialized suid must hold only the intfs form, with no intfsList key.
        assertFalse(suid.containsKey("intfsList"));
        assertEquals(8, profile.getJSONObject("limits").getIntValue("timer"));
    }

    @Test
    public void deviceGroupSurvivesAParcel() {
        BLDevGroupInfo group = new BLDevGroupInfo(EndpointProfileTools.parsePileToObject(PROFILE).getGroups().get(0));
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // The Parcel has to be rewound to position 0 after writing, otherwise createFromParcel
        // would start reading at the end.
        parcel.setDataPosition(0);

        BLDevGroupInfo copy = BLDevGroupInfo.CREATOR.createFromParcel(parcel);

        assertEquals("1", copy.getFuncgid());
        assertEquals("light", copy.getName());
        assertEquals(Arrays.asList("pwr"), copy.getParams());
        // A group built from a profile group comes back from the Parcel with no VDevice.
        assertNull(copy.getVDevice());
    }
}
