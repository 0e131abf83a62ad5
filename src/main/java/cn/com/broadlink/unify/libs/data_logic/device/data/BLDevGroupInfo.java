/*
 * Extends a product profile group with an attached appliance description and carries both across
 * Android parcels. The parcel layout is the parent's fields first and the appliance last, so
 * writeToParcel and the Parcel constructor must keep that same order.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

public class BLDevGroupInfo extends BLProductProfileInfo.GroupInfo implements Parcelable {

	public BLDevApplianceInfo vDevice;

	public BLDevApplianceInfo getVDevice() {
		return vDevice;
	}

	public void setVDevice(BLDevApplianceInfo vDevice) {
		this.vDevice = vDevice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeParcelable(vDevice, flags);
	}

	public BLDevGroupInfo() {
	}

	/**
	 * Copies only the function group id, name, params and predefined category from the parent;
	 * vDevice stays null.
	 */
	public BLDevGroupInfo(BLProductProfileInfo.GroupInfo parent) {
		this.setFuncgid(parent.getFuncgid());
		this.setName(parent.getName());
		this.setParams(parent.getParams());
		this.setPredefinedcategory(parent.getPredefinedcategory());
	}

	public BLDevGroupInfo(Parcel in) {
		super(in);
		// Reads the appliance with its own class loader, at the position where writeToParcel put
		// it after the parent's fields.
		vDevice = in.readParcelable(BLDevApplianceInfo.class.getClassLoader());
	}

	public static final Creator<BLDevGroupInfo> CREATOR = new Creator<BLDevGroupInfo>() {
		@Override
		public BLDevGroupInfo createFromParcel(Parcel in) {
			return new BLDevGroupInfo(in);
		}

		@Override
		public BLDevGroupInfo[] newArray(int size) {
			return new BLDevGroupInfo[size];
		}
	};

}
