/*
 * Holds four independent boolean switches, each false by default, with a getter and setter that
 * touch only its own field. No accessor combines flags.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigMore {
    /**
     * The fields are public, so code can assign them without the setters, and the getters will
     * reflect those writes.
     */
    public boolean fae;
    public boolean logEvent;
    public boolean officicalWebsite;
    public boolean privacyTerm;

    public boolean isFae() {
        return fae;
    }

    public boolean isLogEvent() {
        return logEvent;
    }

    public boolean isOfficicalWebsite() {
        return officicalWebsite;
    }

    public boolean isPrivacyTerm() {
        return privacyTerm;
    }

    public void setFae(boolean fae) {
        this.fae = fae;
    }

    public void setLogEvent(boolean logEvent) {
        this.logEvent = logEvent;
    }

    public void setOfficicalWebsite(boolean officicalWebsite) {
        this.officicalWebsite = officicalWebsite;
    }

    public void setPrivacyTerm(boolean privacyTerm) {
        this.privacyTerm = privacyTerm;
    }
}
