/*
 * Describes one linkage rule: its family, name, type and actions, plus several fields kept as raw
 * JSON or text strings. Helper methods use fastjson to turn those strings into objects on demand,
 * and to write objects back as JSON. The string fields therefore remain the stored form. The class
 * can be passed through an Android Parcel, and its clone copies the actions list but not the
 * list's elements.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 该类封装了联动的基本信息，如id,name等
 */
public class IFTTTInfo implements Parcelable, Cloneable {

    /**0：该联动已删除; 1:该联动可用 */
    public int                   enable            = 1;
    /**联动所属的家庭ID*/
    public String                familyid;
    /**联动ID*/
    public String                ruleid;
    /**联动名称*/
    public String                rulename;
    /**规则类型 1：一般场景 */
    public int ruletype = 1;
    /**等于APP */
    public String source = "APP";
    /**规则的版本 */
    public int                   linkageversion    = 2;
    /**关联设备. 为空则无关联设备, 不为空则代表联动需要的基础设备*/
    public String relatedDid;
    /**联动特点信息*/
    public String characteristicinfo;
    /**扩展信息*/
    public String extend;
    /**联动的动作*/
    public List<IFTActionData> actions = new ArrayList<>();
    /**创建时间*/
    public String createtime;
    /**地理围栏规则对象 locationinfo, 用于地理围栏类型是 的联动, 附带的用于触发联动条件的信息*/
    public String locationinfo;

    /**
     * Keeps the field defaults: enable 1, ruletype 1, source "APP", linkageversion 2 and an empty
     * actions list.
     */
    public IFTTTInfo() {
    }

    /**
     * 将characteristicinfo转换为IFTCharacteristicInfo对象
     *
     * @return
     */
    public IFTCharacteristicInfo characteristicData() {
        // Parses on every call, so edits to the returned object are kept only once passed to
        // setCharacteristicData.
        return JSON.parseObject(getCharacteristicinfo(), IFTCharacteristicInfo.class);
    }

    /**
     * 将createtime字符串转换为日期对象
     * @return
     */
    public Date createDate(){
        // Returns null when createtime is empty or does not match yyyy-MM-dd HH:mm:ss. A parse
        // failure is printed, not thrown.
        if(!TextUtils.isEmpty(getCreatetime())){
            // A new formatter on each call, interpreting the text in the device's default time
            // zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                return simpleDateFormat.parse(getCreatetime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public IFTTTExtendInfo extendInfo(){
        // An empty extend gives a fresh IFTTTExtendInfo with background null. Edits to it are kept
        // only through setExtendInfo.
        if(!TextUtils.isEmpty(getExtend())){
            return JSON.parseObject(getExtend(),IFTTTExtendInfo.class);
        }
        return new IFTTTExtendInfo();
    }

    public List<IFTActionData> getActions() {
        // A null actions yields a new empty list that is not stored, so items added to it are
        // lost.
        if(actions == null){
            return new ArrayList<>();
        }
        return actions;
    }

    public String getCharacteristicinfo() {
        return characteristicinfo;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getEnable() {
        return enable;
    }

    public String getExtend() {
        return extend;
    }

    public String getFamilyid() {
        return familyid;
    }

    public int getLinkageversion() {
        return linkageversion;
    }

    public String getLocationinfo() {
        return locationinfo;
    }

    /**
     * 获取关联基础设备id
     *
     * @return
     */
    public String getRelatedDid() {
        return relatedDid;
    }

    public String getRuleid() {
        return ruleid;
    }

    public String getRulename() {
        return rulename;
    }

    public int getRuletype() {
        return ruletype;
    }

    public String getSource() {
        return source;
    }

    public void setActions(List<IFTActionData> actions) {
        this.actions = actions;
    }

    public void setCharacteristicData(IFTCharacteristicInfo characteristicData) {
        // Replaces characteristicinfo with the object's JSON, which characteristicData() reads
        // back.
        this.setCharacteristicinfo(JSON.toJSONString(characteristicData));
    }

    public void setCharacteristicinfo(String characteristicinfo) {
        this.characteristicinfo = characteristicinfo;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtendInfo(IFTTTExtendInfo extendInfo){
        // A null argument clears extend, which extendInfo() then reports as an empty
        // IFTTTExtendInfo.
        this.setExtend(extendInfo != null ? JSON.toJSONString(extendInfo) : null);
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public void setLinkageversion(int linkageversion) {
        this.linkageversion = linkageversion;
    }

    public void setLocationinfo(String locationinfo) {
        this.locationinfo = locationinfo;
    }

    public void setRelatedDid(String relatedDid) {
        this.relatedDid = relatedDid;
    }

    public void setRuleid(String ruleid) {
        this.ruleid = ruleid;
    }

    public void setRulename(String rulename) {
        this.rulename = rulename;
    }

    public void setRuletype(int ruletype) {
        this.ruletype = ruletype;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order. Adding or moving a field
        // on only one side shifts every later value.
        dest.writeInt(enable);
        dest.writeString(familyid);
        dest.writeString(ruleid);
        dest.writeString(rulename);
        dest.writeInt(ruletype);
        dest.writeString(source);
        dest.writeInt(linkageversion);
        dest.writeString(relatedDid);
        dest.writeString(characteristicinfo);
        dest.writeString(extend);
        // Each element goes through Parcel's value writing, so an action must be a type the Parcel
        // can write.
        dest.writeList(actions);
        dest.writeString(createtime);
        dest.writeString(locationinfo);
    }

    @Override
    public IFTTTInfo clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone is given its own copy of the actions
        // list. The IFTActionData elements themselves stay shared with the original.
        IFTTTInfo info = (IFTTTInfo) super.clone();
        // When actions is null, getActions returns a new empty ArrayList, so the clone gets an
        // empty list rather than null.
        ArrayList<IFTActionData> list = (ArrayList<IFTActionData>) info.getActions();
        if(list != null){
            info.setActions((ArrayList<IFTActionData>) list.clone());
        }
        return info;
    }

    public static final Creator<IFTTTInfo> CREATOR = new Creator<IFTTTInfo>() {
        @Override
        public IFTTTInfo createFromParcel(Parcel source) {
            return new IFTTTInfo(source);
        }

        @Override
        public IFTTTInfo[] newArray(int size) {
            return new IFTTTInfo[size];
        }
    };

    /**
     * Reads back actions as an ArrayList, using IFTActionData's class loader to rebuild each
     * element.
     */
    public IFTTTInfo(Parcel in) {
        this.enable = in.readInt();
        this.familyid = in.readString();
        this.ruleid = in.readString();
        this.rulename = in.readString();
        this.ruletype = in.readInt();
        this.source = in.readString();
        this.linkageversion = in.readInt();
        this.relatedDid = in.readString();
        this.characteristicinfo = in.readString();
        this.extend = in.readString();
        this.actions = in.readArrayList(IFTActionData.class.getClassLoader());
        this.createtime = in.readString();
        this.locationinfo = in.readString();
    }
}
