/*
 * Checks that IFTTT linkage rules saved through BLIFTTTManager come back from the cloud as the
 * user built them, and that rules are listed by source. Each case signs in with a family in setUp,
 * builds rules with the shared rule helper, and saves them with createOrUpdateIFTTT. It then reads
 * them back through getIFTTTList or getNotifityFTTTListByDid. Every Observable is read with
 * blockingFirst, so each call has finished before its result is checked.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionsInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTTList;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLIFTTTManagerTest {

    /**
     * Device id that each rule's single action targets; the notify case also appends it to the
     * source so the rule is tied to this device.
     */
    private static final String LAMP = "00000000000000000000780f77000001";

    private AppStart.Run run;
    private String familyId;
    /**
     * One manager serves both calls and lookups in a case; it is built before setUp runs, so it
     * must not need the signed-in state when constructed.
     */
    private final BLIFTTTManager manager = new BLIFTTTManager();

    @Before
    public void setUp() throws Exception {
        run = new AppStart.Run(System.out);
        // The family created at sign-in; every rule built by rule() is assigned to it, so the list
        // calls see only this case's rules.
        familyId = run.signedInWithFamily();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * Builds a rule in the signed-in family with exactly one DEVICE action whose data names LAMP
     * and whose delay is 5 seconds; the night case later checks that this one action and its delay
     * survive the round trip.
     */
    private IFTTTInfo rule(String name, String source) {
        IFTTTInfo rule = new IFTTTInfo();
        rule.setFamilyid(familyId);
        rule.setRulename(name);
        rule.setSource(source);
        IFTActionData<Object> action = new IFTActionData<>();
        action.setType(IFTTTConstants.ActionTypes.DEVICE);
        action.setData("{\"did\":\"" + LAMP + "\"}");
        action.delay = 5;
        rule.getActions().add(action);
        return rule;
    }

    @Test
    public void aNightRuleIsSavedAcrossMidnightAndComesBackAsTheUserMadeIt() {
        IFTTTInfo night = rule("Night", IFTTTConstants.Source.APP);
        IFTConditionTimeInfo period = new IFTConditionTimeInfo();
        // A period that crosses midnight: its start, 22:00, is later than its end, 06:00.
        period.getValidperiod().add("22:00:00-06:00:00");
        IFTCharacteristicInfo characteristic = new IFTCharacteristicInfo();
        characteristic.setConditionsinfo(new IFTConditionsInfo());
        characteristic.getConditionsinfo().getDatetime().add(period);
        night.setCharacteristicData(characteristic);

        ResultIFTTT created = manager.createOrUpdateIFTTT(night).blockingFirst();
        assertTrue(created.isSuccess());
        // The saved result holds the period split at midnight into two ranges, 22:00 to 24:00 and
        // 00:00 to 06:00, which together cover the original eight hours.
        assertEquals(List.of("22:00:00-24:00:00", "00:00:00-06:00:00"),
                created.getIftttInfo().characteristicData().getConditionsinfo().getDatetime().get(0).getValidperiod());

        IFTTTInfo listed = manager.getIFTTTList().blockingFirst().getLinkages().get(0);
        assertEquals(created.getIftttInfo().getRuleid(), listed.getRuleid());
        // Listing joins the two halves again, so the user sees the single 22:00 to 06:00 period
        // they entered and not the stored split form.
        assertEquals(List.of("22:00:00-06:00:00"), listed.characteristicData().getConditionsinfo().getDatetime().get(0).getValidperiod());
        assertEquals(1, listed.getActions().size());
        assertEquals(IFTTTConstants.ActionTypes.DEVICE, listed.getActions().get(0).getType());
        assertEquals(5, listed.getActions().get(0).getDelay());

        assertTrue(manager.deleteIFTTT(listed).blockingFirst().isSuccess());
        // The list is empty after the one delete, which shows the night rule was the only app rule
        // in the family.
        assertTrue(manager.getIFTTTList().blockingFirst().getLinkages().isEmpty());
    }

    @Test
    public void aDevicesNotifyRulesAreListedApartFromTheAppsRules() {
        manager.createOrUpdateIFTTT(rule("Lamp on", IFTTTConstants.Source.APP)).blockingFirst();
        // The source is the notify prefix followed by the device id, which marks this rule as
        // belonging to LAMP rather than to the app.
        manager.createOrUpdateIFTTT(rule("Tell me", IFTTTConstants.Source.DEV_NOFIFY + LAMP)).blockingFirst();

        ResultIFTTTList app = manager.getIFTTTList().blockingFirst();
        // Only the APP-source rule is in the general list, so the notify rule is kept out of it.
        assertEquals(1, app.getLinkages().size());
        assertEquals("Lamp on", app.getLinkages().get(0).getRulename());
        ResultIFTTTList notify = manager.getNotifityFTTTListByDid(LAMP).blockingFirst();
        assertEquals(1, notify.getLinkages().size());
        assertEquals("Tell me", notify.getLinkages().get(0).getRulename());
        // A device id with no rules gives an empty list rather than the other device's rules.
        assertTrue(manager.getNotifityFTTTListByDid("another-device").blockingFirst().getLinkages().isEmpty());
    }
}
