package cn.com.broadlink.unify.libs.data_logic.device.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of an appliance's category, name and icon strings; every field may be null and
 * is carried through a Parcel as-is.
 */
public class BLDevApplianceInfo implements Parcelable {

	/**
	 * The Category.
	 */
	public String category;
	/**
	 * The Name.
	 */
	public String name;
	/**
	 * The Show icon.
	 */
	public String showIcon;
	/**
	 * The Item icon.
	 */
	public String itemIcon;
	/**
	 * The H 5 show icon.
	 */
	public String h5ShowIcon;

	/**
	 * Gets category.
	 *
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Gets h 5 show icon.
	 *
	 * @return the h 5 show icon
	 */
	public String getH5ShowIcon() {
		return h5ShowIcon;
	}

	/**
	 * Gets item icon.
	 *
	 * @return the item icon
	 */
	public String getItemIcon() {
		return itemIcon;
	}

	/**
	 * Gets name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets show icon.
	 *
	 * @return the show icon
	 */
	public String getShowIcon() {
		return showIcon;
	}

	/**
	 * Sets category.
	 *
	 * @param category the category
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Sets h 5 show icon.
	 *
	 * @param h5ShowIcon the h 5 show icon
	 */
	public void setH5ShowIcon(String h5ShowIcon) {
		this.h5ShowIcon = h5ShowIcon;
	}

	/**
	 * Sets item icon.
	 *
	 * @param itemIcon the item icon
	 */
	public void setItemIcon(String itemIcon) {
		this.itemIcon = itemIcon;
	}

	/**
	 * Sets name.
	 *
	 * @param name the name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets show icon.
	 *
	 * @param showIcon the show icon
	 */
	public void setShowIcon(String showIcon) {
		this.showIcon = showIcon;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fields are written in a fixed order that the Parcel constructor reads back in the same
		// order; any added, removed or reordered field must change both places together.
		out.writeString(category);
		out.writeString(name);
		out.writeString(showIcon);
		out.writeString(itemIcon);
		out.writeString(h5ShowIcon);
	}

	/**
	 * Instantiates a new Bl dev appliance info.
	 */
	public BLDevApplianceInfo() {

	}

	/**
	 * Instantiates a new Bl dev appliance info.
	 *
	 * @param in the in
	 */
	public BLDevApplianceInfo(Parcel in) {
		// Reads must follow the order used in writeToParcel, otherwise values land in the wrong
		// fields without any error being raised.
		this.category = in.readString();
		this.name = in.readString();
		this.showIcon = in.readString();
		this.itemIcon = in.readString();
		this.h5ShowIcon = in.readString();
	}

	/**
	 * The constant CREATOR.
	 */
	public static final Creator<BLDevApplianceInfo> CREATOR = new Creator<BLDevApplianceInfo>() {

		@Override
		public BLDevApplianceInfo createFromParcel(Parcel in) {
			return new BLDevApplianceInfo(in);
		}

		@Override
		public BLDevApplianceInfo[] newArray(int size) {
			return new BLDevApplianceInfo[size];
		}
	};

}
