/*
 * Holds a push action's recipients and its message, with one message object for each of the
 * alicloud, gcm and ios channels. The outer setters for action, title and text write the same
 * value into all three channels. The action(), title() and content() readers return the first
 * non-empty value in the order alicloud, gcm, ios. The two sides agree as long as callers use
 * these methods rather than the channel fields directly.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送的content的具体内容
 */
public class IFTNoticationActionData {


    /**
     * Starts as an empty Touser with an empty list, so recipients can be added without a null
     * check unless setTouser stores null.
     */
    public Touser touser                  = new Touser();
    /**
     * Created with all three channel objects. action(), title() and content() dereference them
     * without null checks, so a Content passed to setContent(Content) must keep all three
     * non-null.
     */
    public Content                         content                  =
            new Content();


    /**
     * 获取Action
     * @return
     */
    public String action(){
        // TextUtils.isEmpty treats null and "" alike. For example, alicloud "" and gcm "a" gives
        // "a".
        if(!TextUtils.isEmpty(content.alicloud.action)){
            return content.alicloud.action;
        }
        if(!TextUtils.isEmpty(content.gcm.action)){
            return content.gcm.action;
        }
        // The ios value is the last fallback and is returned even when it is null or empty, so the
        // result can be null.
        return content.ios.action;
    }

    public Content getContent() {
        return content;
    }

    public Touser getTouser() {
        return touser;
    }

    /**
     * Writes one value into every channel, so action() returns it whichever channel it checks
     * first.
     */
    public void setAction(String action){
        content.alicloud.setAction(action);
        content.gcm.setAction(action);
        content.ios.setAction(action);
    }

    /**
     * Sets the message text on every channel and keeps the existing Content object, unlike
     * setContent(Content).
     */
    public void setContent(String cont){
        content.alicloud.setContent(cont);
        content.gcm.setContent(cont);
        content.ios.setContent(cont);
    }

    /**
     * Fans the title out to all three channels, which title() reads in the same order as action().
     */
    public void setTitle(String title){
        content.alicloud.setTitle(title);
        content.gcm.setTitle(title);
        content.ios.setTitle(title);
    }

    public void setTouser(Touser
                                  touser) {
        this.touser = touser;
    }

    /**
     * 获取title
     * @return
     */
    public String title(){
        // A title set only on ios is returned only when the alicloud and gcm titles are both
        // empty.
        if(!TextUtils.isEmpty(content.alicloud.title)){
            return content.alicloud.title;
        }
        if(!TextUtils.isEmpty(content.gcm.title)){
            return content.gcm.title;
        }
        return content.ios.title;
    }

    /**
     * 获取content
     * @return
     */
    public String content(){
        // Returns the message text string using the channel order of action(); the Content object
        // itself comes from getContent().
        if(!TextUtils.isEmpty(content.alicloud.content)){
            return content.alicloud.content;
        }
        if(!TextUtils.isEmpty(content.gcm.content)){
            return content.gcm.content;
        }
        return content.ios.content;
    }

    /**
     * Replaces the whole channel set, dropping any action, title or text written earlier through
     * the string setters.
     */
    public void setContent(Content
                                   content) {
        this.content = content;
    }

    public static class Touser {

        /**
         * The setter stores the caller's list reference, so later changes to that list show
         * through here.
         */
        public List<String> touserlist          = new
                ArrayList<String>();
        /**
         * 目标用户所在地域: "0"=所有地域, 默认所有地域, "1"=北京, "2"=广东, "3"=俄罗斯, "4"=加拿大, "5"=美国, "6"=巴西, "7"=印度, "8"=泰国, "9"=德国
         */
        public String touserrole;

        public Touser(){

        }

        public List<String> getTouserlist() {
            return touserlist;
        }

        public String getTouserrole() {
            return touserrole;
        }

        public void setTouserlist(List<String> touserlist) {
            this.touserlist = touserlist;
        }

        public void setTouserrole(String touserrole) {
            this.touserrole = touserrole;
        }
    }

    /**
     * Groups one message object per channel; each starts non-null with enable true.
     */
    public static class Content {
        public AliCloud alicloud = new AliCloud();

        public GCM gcm = new GCM();

        public IOS ios = new IOS();

        public Content(){

        }

        public AliCloud getAlicloud() {
            return alicloud;
        }

        public GCM getGcm() {
            return gcm;
        }

        public IOS getIos() {
            return ios;
        }

        public void setAlicloud(AliCloud alicloud) {
            this.alicloud = alicloud;
        }

        public void setGcm(GCM gcm) {
            this.gcm = gcm;
        }

        public void setIos(IOS ios) {
            this.ios = ios;
        }
    }

    /**
     * target is not touched by the outer setters and must be set directly.
     */
    public static class AliCloud {
        public String action;

        public String content;

        public String target;

        public String title;

        /**
         * Defaults to true; nothing in this class changes it.
         */
        public boolean enable = true;


        public AliCloud() {
        }

        public String getAction() {
            return action;
        }

        public String getContent() {
            return content;
        }

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * clickaction, icon, pushtype and sound stay null unless set directly, since the outer setters
     * write only action, title and content.
     */
    public static class GCM{
        /**
         * 打开方式：
         遇到1、2、3、4（开发中）直接打开APP，其他按照自定义URL类型打开
         1：Android native打开方式
         2：URL
         3：APP内部打开方式（用于容灾）
         4：打开activity或者app本身（开发中）
         */
        public String action;

        /**
         * 通知栏显示的内容
         */
        public String content;
        /**
         *是否开启该渠道的推送
         */
        public boolean enable = true;
        /**
         * 自定义URL打开的内容 action=2,5,6,7时必须；
         5. action=3，用于容灾, 跳转类型 (1:settingUI,2:homeUI,3:语音控制UI, 5:定时列表, 6:设备管理 , 7:账号管理 )
         */
        public String clickaction;

        /**
         * icon
         */
        public String icon;

        public String pushtype;

        public String sound;
        /**
         * 通知栏的标题
         */
        public String title;


        public GCM() {
        }

        public String getAction() {
            return action;
        }

        public String getClickaction() {
            return clickaction;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getPushtype() {
            return pushtype;
        }

        public String getSound() {
            return sound;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setClickaction(String clickaction) {
            this.clickaction = clickaction;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPushtype(String pushtype) {
            this.pushtype = pushtype;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * category, contentavailable and sound are set only through their own setters.
     */
    public static class IOS{
        //自定义URL
        public String action;
        //category alert的分类 开发中
        public String category;
        //通知栏显示的内容
        public String content;
        //静默推送
        public String contentavailable;
        //开关
        public boolean enable = true;
        //sound 播放提醒声音的文件名字
        public String sound ;
        //通知栏显示的标题
        public String title;

        /**
         * Private, but Content's field initializer can still call it because nested classes of one
         * top-level class share private access.
         */
        private IOS() {
        }

        public String getAction() {
            return action;
        }

        public String getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }

        public String getContentavailable() {
            return contentavailable;
        }

        public String getSound() {
            return sound;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentavailable(String contentavailable) {
            this.contentavailable = contentavailable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
