/*
 * Root configuration object that gathers top-level feature booleans, default language and country
 * code strings, a list of strings, and one instance of each Config section class. Each section
 * field starts as a fresh instance, so chained calls such as getAccount().isNewUeVersion() work
 * without a null check unless a setter later puts null there. Getters return the held section
 * objects rather than copies, so changes made through them alter this object.
 */
package cn.com.broadlink.unify.common.data;

import java.util.List;

public class FunctionConfigInfo {

    /**
     * These top-level booleans have no initializer and so start as false.
     */
    public boolean               autoUpdateRes;
    public boolean               voiceService;
    public boolean               widget;
    public boolean               scanToActivate;
    public boolean               helpCenter;
    public boolean               androidIR;
    public boolean               weather;
    /**
     * The defaults "en" and "1" apply until the setters replace them. The setters accept null,
     * after which getDefaultLanguage and getDefaultCountryCode return null.
     */
    public String                defaultLanguage = "en";
    public String                defaultCountryCode = "1";
    /**
     * Creating the sections eagerly means a FunctionConfigInfo built with new has every section
     * present. All their flags start false and ConfigAccount.ueVersion starts null, so both of its
     * version checks report false.
     */
    public ConfigAccount         account         = new ConfigAccount();
    public ConfigDeviceAdd       deviceAdd       = new ConfigDeviceAdd();
    public ConfigDevice          device          = new ConfigDevice();
    public ConfigFamily          family          = new ConfigFamily();
    public ConfigProduct         product         = new ConfigProduct();
    public ConfigScene           scene           = new ConfigScene();
    public ConfigIFTTT           ifttt           = new ConfigIFTTT();
    public ConfigSetting         setting         = new ConfigSetting();
    public ConfigPush            push            = new ConfigPush();
    public ConfigMore            more            = new ConfigMore();
    /**
     * No initializer, so this is null until set. Callers of getVirtualExperience must handle null
     * as well as an empty list.
     */
    public List<String> virtualExperience;


    /**
     * Returns the same ConfigAccount instance held in the field, so setting a flag on the result
     * changes this object.
     */
    public ConfigAccount getAccount() {
        return account;
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public ConfigDevice getDevice() {
        return device;
    }

    public ConfigDeviceAdd getDeviceAdd() {
        return deviceAdd;
    }

    public ConfigFamily getFamily() {
        return family;
    }

    public ConfigIFTTT getIfttt() {
        return ifttt;
    }

    public ConfigMore getMore() {
        return more;
    }

    public ConfigProduct getProduct() {
        return product;
    }

    public ConfigPush getPush() {
        return push;
    }

    public ConfigScene getScene() {
        return scene;
    }

    public ConfigSetting getSetting() {
        return setting;
    }

    /**
     * The list is returned and stored by reference, so later changes the caller makes to it show
     * up here.
     */
    public List<String> getVirtualExperience() {
        return virtualExperience;
    }

    public boolean isAndroidIR() {
        return androidIR;
    }

    public boolean isAutoUpdateRes (){
        return autoUpdateRes;
    }

    public boolean isHelpCenter() {
        return helpCenter;
    }

    public boolean isScanToActivate() {
        return scanToActivate;
    }

    public boolean isVoiceService() {
        return voiceService;
    }

    public boolean isWeather() {
        return weather;
    }

    public boolean isWidget() {
        return widget;
    }

    /**
     * Replaces the whole section without a null check. After setAccount(null), a chained call such
     * as getAccount().isMutex() throws NullPointerException.
     */
    public void setAccount(ConfigAccount account) {
        this.account = account;
    }

    public void setAndroidIR(boolean androidIR) {
        this.androidIR = androidIR;
    }

    public void setAutoUpdateRes(boolean autoUpdateRes) {
        this.autoUpdateRes = autoUpdateRes;
    }

    public void setDefaultCountryCode(String defaultCountryCode) {
        this.defaultCountryCode = defaultCountryCode;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    /**
     * Like setAccount, each section setter swaps the whole object by reference with no null check,
     * dropping any flags set on the previous instance.
     */
    public void setDevice(ConfigDevice device) {
        this.device = device;
    }

    public void setDeviceAdd(ConfigDeviceAdd deviceAdd) {
        this.deviceAdd = deviceAdd;
    }

    public void setFamily(ConfigFamily family) {
        this.family = family;
    }

    public void setHelpCenter(boolean helpCenter) {
        this.helpCenter = helpCenter;
    }

    public void setIfttt(ConfigIFTTT ifttt) {
        this.ifttt = ifttt;
    }

    public void setMore(ConfigMore more) {
        this.more = more;
    }

    public void setProduct(ConfigProduct product) {
        this.product = product;
    }

    public void setPush(ConfigPush push) {
        this.push = push;
    }

    public void setScanToActivate(boolean scanToActivate) {
        this.scanToActivate = scanToActivate;
    }

    public void setScene(ConfigScene scene) {
        this.scene = scene;
    }

    public void setSetting(ConfigSetting setting) {
        this.setting = setting;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setVirtualExperience(List<String> virtualExperience) {
        this.virtualExperience = virtualExperience;
    }

    public void setVoiceService(boolean voiceService) {
        this.voiceService = voiceService;
    }

    public void setWeather(boolean weather) {
        this.weather = weather;
    }

    public void setWidget(boolean widget) {
        this.widget = widget;
    }
}
