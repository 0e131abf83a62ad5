/*
 * Extends BaseResult with a list of EndpointInfo entries, each holding six strings: endpoint,
 * product, gateway, name, user and icon. EndpointInfo also implements Android Parcelable, so an
 * entry can be flattened into a Parcel and rebuilt from one. writeToParcel and the private Parcel
 * constructor must handle the six fields in the same order, and CREATOR is how the platform calls
 * that constructor.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

public class ResultGetEndpointInfoListByQrCode extends BaseResult {
    /**
     * Null until set; the list is returned as stored, with no copy.
     */
    public List<EndpointInfo> data;

    public List<EndpointInfo> getData() {
        return data;
    }

    public void setData(List<EndpointInfo> data) {
        this.data = data;
    }

    /**
     * Implements Parcelable so one entry can travel inside an Android Parcel; the list that holds
     * the entries is not itself Parcelable here.
     */
    public static class EndpointInfo implements Parcelable {

        public String endpointId;
        public String productId;
        public String gatewayId;
        public String name;
        public String userId;
        public String icon;

        public String getEndpointId() {
            return endpointId;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getProductId() {
            return productId;
        }

        public String getUserId() {
            return userId;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public int describeContents() {
            // Zero tells Parcel that the flattened form holds no special objects such as file
            // descriptors, which fits an entry of six strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order (endpointId, productId, gatewayId, name, userId,
            // icon); Parcel keeps no names, so a reader that takes them in another order would put
            // values into the wrong fields. writeString accepts null, so unset fields round-trip
            // as null.
            dest.writeString(this.endpointId);
            dest.writeString(this.productId);
            dest.writeString(this.gatewayId);
            dest.writeString(this.name);
            dest.writeString(this.userId);
            dest.writeString(this.icon);
        }

        /**
         * Declared explicitly because adding the private Parcel constructor removes the implicit
         * no-argument one, and callers still need to build empty entries.
         */
        public EndpointInfo() {
        }

        /**
         * Reads the six strings in exactly the order writeToParcel wrote them; adding or
         * reordering a field means changing both methods together.
         */
        private EndpointInfo(Parcel in) {
            this.endpointId = in.readString();
            this.productId = in.readString();
            this.gatewayId = in.readString();
            this.name = in.readString();
            this.userId = in.readString();
            this.icon = in.readString();
        }

        /**
         * Parcel finds this public static field by the name CREATOR when it unmarshals an
         * EndpointInfo, so the field must keep that name and stay static.
         */
        public static final Parcelable.Creator<EndpointInfo> CREATOR = new Parcelable.Creator<EndpointInfo>() {
            @Override
            public EndpointInfo createFromParcel(Parcel source) {
                // Delegates to the private constructor, which is how code outside this class gets
                // an entry back from a Parcel.
                return new EndpointInfo(source);
            }

            @Override
            public EndpointInfo[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the platform fills
                // it one entry at a time.
                return new EndpointInfo[size];
            }
        };
    }
}
