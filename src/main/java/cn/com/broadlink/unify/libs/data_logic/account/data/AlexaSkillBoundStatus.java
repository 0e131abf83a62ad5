/*
 * Holds an Alexa skill status parsed from a response shaped like the field comment. isEnable on
 * the outer object is true only for status ENABLED, and on the nested AccountLink only for LINKED.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

public class AlexaSkillBoundStatus {

    /**
     * accountLink : {"status":"LINKED"}
     * status : ENABLED
     */

    public AccountLink accountLink;
    public String      status;

    public AccountLink getAccountLink() {
        return accountLink;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEnable() {
        // The constant is compared first, so a null status reads as not enabled instead of
        // throwing.
        return "ENABLED".equals(this.getStatus());
    }

    public void setAccountLink(AccountLink accountLink) {
        this.accountLink = accountLink;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class AccountLink {
        /**
         * status : LINKED
         */

        public String status;

        public String getStatus() {
            return status;
        }

        public boolean isEnable() {
            // As with the outer check, a null link status gives false.
            return "LINKED".equals(this.getStatus());
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
