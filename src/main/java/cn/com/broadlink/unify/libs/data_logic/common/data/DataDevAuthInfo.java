/*
 * Plain holder read through its getters; both values are stored as the response gives them, with
 * no check here.
 */
package cn.com.broadlink.unify.libs.data_logic.common.data;

/**
 * One authorised device in the authorisation query: its did and the ticket the cloud issued for
 * it, which is empty when the device is not authorised.
 */
public class DataDevAuthInfo {

    public String did;
    public String ticket;

    public String getDid() {
        return did;
    }

    public String getTicket() {
        return ticket;
    }
}
