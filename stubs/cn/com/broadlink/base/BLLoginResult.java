// Stand-in for the device SDK's sign-in result: the signed-in user as the sign-in service describes it.
package cn.com.broadlink.base;

public class BLLoginResult extends BLBaseResult {

    public String userid;
    public String loginsession;
    public String nickname;
    public String iconpath;
    public String sex;
    public String birthday;
    public String phone;
    public String email;
    public String countrycode;
    public int pwdflag;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLoginsession() {
        return loginsession;
    }

    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public int getPwdflag() {
        return pwdflag;
    }

    public void setPwdflag(int pwdflag) {
        this.pwdflag = pwdflag;
    }
}
