/*
 * Holds one firmware release entry: a date, a url, a version string, a changelog and an integer
 * upgrade flag. Both it and its changelog type are Serializable, so an instance can be stored or
 * passed whole through Java serialization.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import java.io.Serializable;

public class BLFwVersionInfo implements Serializable {

	/**
	 * Fixed so that data already serialized stays readable; changing this value makes older
	 * serialized instances fail to deserialize.
	 */
	public static final long serialVersionUID = 6164977007657968515L;
	public String            date;
	public String            url;
	public String            version;
	public UpdateContent     changelog;
	public int               upgradeflag;

	public UpdateContent getChangelog() {
		return changelog;
	}

	public String getDate() {
		return date;
	}

	public int getUpgradeflag() {
		return upgradeflag;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public void setChangelog(UpdateContent changelog) {
		this.changelog = changelog;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setUpgradeflag(int upgradeflag) {
		this.upgradeflag = upgradeflag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * UpdateContent is an inner class, not a static one, so each instance holds a reference to an
	 * enclosing BLFwVersionInfo and can only be created through one; serializing it also
	 * serializes that outer object.
	 */
	public class UpdateContent implements Serializable {

		public static final long serialVersionUID = -420882306833514658L;
		public String            cn;
		public String            en;

		public String getCn() {
			return cn;
		}

		public String getEn() {
			return en;
		}

		public void setCn(String cn) {
			this.cn = cn;
		}

		public void setEn(String en) {
			this.en = en;
		}

	}
}
