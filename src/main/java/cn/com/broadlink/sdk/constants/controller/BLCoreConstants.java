package cn.com.broadlink.sdk.constants.controller;

public class BLCoreConstants {

	public static final int PRODUCT_TYPE_AUX_AC = 0x621F;
	public static final int PRODUCT_TYPE_AUX_AC1 = 0x6245;
	public static final int PRODUCT_TYPE_AUX_AC2 = 0x62C0;
	public static final int PRODUCT_TYPE_AUX_AC3 = 0x6228;

	/**
	 * Only these four product ids count as aux air conditioners; a new aux model needs its
	 * constant added here too.
	 */
	public static final boolean isAuxAc(int pid) {
		return pid == PRODUCT_TYPE_AUX_AC
				|| pid == PRODUCT_TYPE_AUX_AC1
				|| pid == PRODUCT_TYPE_AUX_AC2
				|| pid == PRODUCT_TYPE_AUX_AC3;
	}

	/**
	 * Probe protocol values start at 1, unlike the configure protocol values below which start at
	 * 0.
	 */
	public static final class DevProbeProtocol {

		/**
		 * default probe protocol
		 */
		public static final int DEFAULT = 1;

		/**
		 * aux module protocol
		 */
		public static final int AUX = 2;
	}

	/**
	 * Configure protocol values share the number 2 for AUX with DevProbeProtocol but are a
	 * separate set.
	 */
	public static final class DevApConfigProtocol {

		/**
		 * default configure protocol
		 */
		public static final int DEFAULT = 0;

		/**
		 * default configure protocol encrypt
		 */
		public static final int ENCRYPT = 1;

		/**
		 * aux module protocol
		 */
		public static final int AUX = 2;
	}

	/**
	 * The int values are fixed and compared by number, so reordering or renumbering changes
	 * behaviour.
	 */
	public static final class NetMode {

		/**
		 * LAN ONLY MODE
		 */
		public static final int BL_NET_LAN_ONLY = 0;

		/**
		 * REMOTE ONLY MODE
		 */
		public static final int BL_NET_REMOTE_ONLY = 1;

		/**
		 * DEFAULT MODE
		 */
		public static final int BL_NET_DEFAULT = 2;

		/**
		 * BOTH MODE (LAN and remote)
		 */
		public static final int BL_NET_BOTH = 3;
	}

	public static final class DEVICE_TYPE {

		/**
		 * NORMAL DEVICE
		 */
		public static final int NORMAL = 0;

		/**
		 * VT module
		 */
		public static final int VT_PLATFORM = 1;

		/**
		 * GROUP DEVICE
		 */
		public static final int GROUP = 2;

		/**
		 * MULTIPLE DEVICE
		 */
		public static final int MULTIPLE = 3;

		/**
		 * VT Function module
		 */
		public static final int VT_FUNCTION = 4;
	}

	/**
	 * The strings are compared as written, so the spelling FIRMWARM must stay as is.
	 */
	public static final class CLOUD_FIRMWARE_UPDATE_TYPE {

		/**
		 * FIRMWARM UPDATE
		 */
		public static final String FIRMWARM = "FIRMWARM";

		/**
		 * PROFILE UPDATE
		 */
		public static final String PROFILE = "PROFILE";
	}
}
