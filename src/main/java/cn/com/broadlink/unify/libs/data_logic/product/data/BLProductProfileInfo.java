/*
 * Keeps the parsed profile in public fields that fastjson reads and writes directly, while the
 * parser fills it through the setters. setLimits and setIntfs copy org.json objects into fastjson
 * ones by writing them to text and parsing that text again, so later reads and writes use one JSON
 * library. SuidInfo answers interface names, and the typed entries of one interface, from its
 * intfs object. GroupInfo can also travel between Android components as a Parcelable.
 */
package cn.com.broadlink.unify.libs.data_logic.product.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * A product profile as BLProductProfileParser reads it: description, protocols, services,
 * interfaces per suid, function groups and limits. The JSON objects are kept as fastjson objects,
 * so JSON.toJSONString writes the profile back out with its content.
 */
public class BLProductProfileInfo {

    public DescInfo        desc;
    public int             issubdev;
    public int             scan2add;
    /**
     * The lists start empty, so a profile without these keys reads as empty rather than null.
     */
    public List<String>    protocol = new ArrayList<>();
    public List<String>    srvs     = new ArrayList<>();
    public int             subscribable;
    public int             wificonfigtype;
    public String          apprefix;
    public List<SuidInfo>  suids    = new ArrayList<>();
    public List<GroupInfo> groups   = new ArrayList<>();
    public String          ver;
    public JSONObject      limits;
    public int             fccap;

    /**
     * The getters hand out the stored lists themselves, so changing a returned list changes the
     * profile.
     */
    public List<GroupInfo> getGroups() {
        return groups;
    }

    public List<String> getProtocol() {
        return protocol;
    }

    public List<String> getSrvs() {
        return srvs;
    }

    public List<SuidInfo> getSuids() {
        return suids;
    }

    public void setApprefix(String apprefix) {
        this.apprefix = apprefix;
    }

    public void setDesc(DescInfo desc) {
        this.desc = desc;
    }

    public void setFccap(int fccap) {
        this.fccap = fccap;
    }

    public void setIssubdev(int issubdev) {
        this.issubdev = issubdev;
    }

    public void setLimits(org.json.JSONObject limits) {
        // For example, org.json {"a":1} becomes an equal fastjson object; null stays null.
        this.limits = limits == null ? null : JSON.parseObject(limits.toString());
    }

    public void setScan2add(int scan2add) {
        this.scan2add = scan2add;
    }

    public void setSubscribable(int subscribable) {
        this.subscribable = subscribable;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setWificonfigtype(int wificonfigtype) {
        this.wificonfigtype = wificonfigtype;
    }

    /**
     * The "desc" block: category, model, pid and vendor.
     */
    public static class DescInfo {
        public String cat;
        public String model;
        public String pid;
        public String vendor;

        public void setCat(String cat) {
            this.cat = cat;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }
    }

    /**
     * One service id with its interfaces; intfs maps each interface name to its entries.
     */
    public static class SuidInfo {
        public String     suid;
        public JSONObject intfs;

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public void setIntfs(org.json.JSONObject intfs) {
            this.intfs = intfs == null ? null : JSON.parseObject(intfs.toString());
        }

        /**
         * Names of the interfaces; empty when the suid has none.
         */
        @JSONField(serialize = false)
        public List<String> getIntfsList() {
            // Copies the key set, so callers may change the list without touching intfs. The
            // serialize = false flag keeps this computed list from being written out as an
            // "intfsList" key.
            return intfs == null ? new ArrayList<String>() : new ArrayList<>(intfs.keySet());
        }

        /**
         * Entries of one interface; empty, never null, when the interface is absent.
         */
        public List<InftsInfo> getIntfValue(String name) {
            // Because this method takes a parameter, it is not seen as a bean getter. A missing
            // intfs or name gives a new empty list. Otherwise toJavaList builds fresh InftsInfo
            // objects on each call; for example, intfs {"a":[{"in":[1,0,1]}]} gives one entry
            // whose in is [1, 0, 1].
            JSONArray entries = intfs == null ? null : intfs.getJSONArray(name);
            return entries == null ? new ArrayList<InftsInfo>() : entries.toJavaList(InftsInfo.class);
        }

        /**
         * One interface entry; "in" describes the value: its type first (1 enumeration, 2 range),
         * for a range followed by minimum, maximum, step and divisor.
         */
        public static class InftsInfo {
            /**
             * For example, [2, 16, 30, 1, 1] is a range from 16 to 30 in steps of 1, with divisor
             * 1. The list is null when the entry has no "in".
             */
            public List<Integer> in;

            public List<Integer> getIn() {
                return in;
            }
        }
    }

    /**
     * A function group of the product: its id, name, the control params it covers and its
     * predefined category. Parcelable so a group can be passed to the group setting page.
     */
    public static class GroupInfo implements Parcelable {
        public String       funcgid;
        public String       name;
        /**
         * Starts empty, but setParams, or a parcel that carried a null list, can leave it null.
         */
        public List<String> params = new ArrayList<>();
        public String       predefinedcategory;

        public GroupInfo() {
        }

        /**
         * Reads in exactly the order writeToParcel writes; changing one order without the other
         * shifts every later field.
         */
        public GroupInfo(Parcel in) {
            funcgid = in.readString();
            name = in.readString();
            // Gives null when writeStringList wrote a null list.
            params = in.createStringArrayList();
            predefinedcategory = in.readString();
        }

        public String getFuncgid() {
            return funcgid;
        }

        public String getName() {
            return name;
        }

        public List<String> getParams() {
            return params;
        }

        public String getPredefinedcategory() {
            return predefinedcategory;
        }

        public void setFuncgid(String funcgid) {
            this.funcgid = funcgid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public void setPredefinedcategory(String predefinedcategory) {
            this.predefinedcategory = predefinedcategory;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(funcgid);
            dest.writeString(name);
            dest.writeStringList(params);
            dest.writeString(predefinedcategory);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild groups, and arrays of them, from a
         * parcel.
         */
        public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
            @Override
            public GroupInfo createFromParcel(Parcel source) {
                return new GroupInfo(source);
            }

            @Override
            public GroupInfo[] newArray(int size) {
                return new GroupInfo[size];
            }
        };
    }
}
