/*
 * Bridges Java code to a native parsing library: the native methods either build command byte
 * arrays to send to a device, or turn a device's reply bytes into data objects or ints. Callers
 * get the shared instance, build a request with one of the builder methods, and pass the reply
 * bytes to the matching parse method. The static helpers turn an int into a little-endian hex
 * string and then into bytes. setIFTTTbytes uses them to add a two-byte length prefix to some
 * payloads before the native call.
 */
package cn.com.broadlink.econtrol.dataparse;

import cn.com.broadlink.econtrol.dataparse.data.A1IFTTT;
import cn.com.broadlink.econtrol.dataparse.data.A1IFTTTResult;
import cn.com.broadlink.econtrol.dataparse.data.A1Info;
import cn.com.broadlink.econtrol.dataparse.data.RokidCmdInfo;
import cn.com.broadlink.econtrol.dataparse.data.S1AlarmNoticeTime;
import cn.com.broadlink.econtrol.dataparse.data.S1AlarmState;
import cn.com.broadlink.econtrol.dataparse.data.S1IFTTT;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorDelayInfo;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorFortifyInfo;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorInfo;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorProtect;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorProtectMap;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorUseInfo;

import java.util.ArrayList;

public class BLNetWorkDataParser {
	public static BLNetWorkDataParser mBLNetWorkDataParser;

	/**
	 * Creates the instance on the first call and returns that same stored instance on every later
	 * call.
	 */
	public static BLNetWorkDataParser getInstace() {
		if (mBLNetWorkDataParser == null) {
			mBLNetWorkDataParser = new BLNetWorkDataParser();
		}
		return mBLNetWorkDataParser;

	}

	/**
	 * Parsers take the raw reply bytes and decode them in native code into the result type each
	 * one declares.
	 */
	public native A1Info a1RefreshBytesParse(byte[] cmd);

	public native A1IFTTTResult parseIFTTTList(byte[] cmd);

	public native RokidCmdInfo rokidCmdParse(byte[] cmd);

	public native ArrayList<S1SensorInfo> s1ParseSensorList(byte[] cmd);

	public native S1SensorUseInfo s1ParseGetSensorUseInfo(byte[] cmd);

	public native int[] s1parseSystemConfig(byte[] cmd);

	public native ArrayList<S1IFTTT> s1ParseIftttList(byte[] cmd);

	public native int s1ParseAddIftttStatus(byte[] cmd);

	public native S1AlarmState s1ParseGetSensorAlarmState(byte[] cmd);

	public native S1SensorProtectMap s1ParseQuerySensorPritectMap(byte[] cmd);

	public native S1SensorProtect s1ParseSensorProtect(byte[] cmd);

	public native S1SensorFortifyInfo s1ParseSensorFortify(byte[] cmd);

	public native S1SensorDelayInfo s1SensorDelayParse(byte[] cmd);

	public native S1AlarmNoticeTime s1ParseGetAlarmNoticeTime(byte[] cmd);

	public native int s1ParseAddIftttResult(byte[] cmd);

	/**
	 * Builders return the request bytes for a command, assembled in native code from the given
	 * arguments.
	 */
	public native byte[] a1RefreshBytes();

	public native byte[] setIFTTT(A1IFTTT a1IFTTT);

	public native byte[] deleteIFTTT(int id);

	public native byte[] getIFTTT();

	public native byte[] s1GetWorkState();

	public native byte[] s1GetSystemConfig();

	public native byte[] s1SetSystemConfig(int[] cmd);

	public native byte[] s1GetSensorAlarmState();

	public native byte[] s1QuerySensorProtect(int id);

	public native byte[] s1SetSensorProtect(int id, int state);

	public native byte[] s1GetSensorList();

	public native byte[] s1SetSensorFortify(S1SensorFortifyInfo info);

	public native byte[] s1GetSensorFortify(int id);

	public native byte[] s1GetSensorUseInfo(int id);

	public native byte[] s1SetSensorUseInfo(S1SensorUseInfo info);

	public native byte[] s1QuerySensorPritectMap();

	public native byte[] s1SetQuerySensorPritectMap(S1SensorProtectMap map);

	public native byte[] s1SetAlarmNoticeTime(int pushType, int nightPushEndTime);

	public native byte[] s1GetIfttt();

	/**
	 * Has no native method of its own; it builds the request through setMsgType with a fixed type
	 * code.
	 */
	public byte[] s1GetAlarmNoticeTime() {
		return setMsgType(22);
	}

	public native byte[] s1DeleteIfttt(int id);

	public native byte[] s1EditSensorName(int id, byte[] sensorName);

	public native byte[] s1AddNewSensor(S1SensorInfo info);

	public native byte[] s1DeleteOldSensor(long id_oem);

	public native byte[] s1QuerySensorDelayInfo(int id);

	public native byte[] s1SetSensorDelay(int action, int[] dev_id);

	public byte[] s1EliminateSystemAlarm() {
		return setMsgType(25);
	}

	public native byte[] s1QueryAddIftttStatus(int id);

	/**
	 * Builds a request that carries only a message type code; s1GetAlarmNoticeTime and
	 * s1EliminateSystemAlarm both rely on it.
	 */
	public native byte[] setMsgType(int type);

	static {
		// Loads the library when the class is initialised, before any of the native methods can
		// run.
		System.loadLibrary("BLEcontrol4DataParse");
	}

	/**
	 * Reads two hex characters per byte, so "0A1F" gives {0x0A, 0x1F}; a trailing odd character is
	 * ignored.
	 */
	public static byte[] parseStringToByte(String src) {
		int bufSize = src.length() / 2;
		byte[] values = new byte[bufSize];

		int index = 0;
		for (int i = 0; i < bufSize; i++) {
			values[i] = (byte) Integer.parseInt(src.substring(index, index + 2), 16);
			index = index + 2;
		}
		return values;
	}

	/**
	 * Reverses the byte order of a hex string: "1234" becomes "3412", and odd "123" becomes "23"
	 * followed by "01".
	 */
	public static String Hexbackrow(String hex) {
		String resultStr = "";

		// 是否是单数位数
		int length = hex.length();
		int bufSize = length / 2;
		int leftover = length % 2;

		// 如果是单数 先取最左面一位先补一个0 在前

		String length2 = "";

		if (leftover != 0) {
			length2 = "0" + hex.substring(0, 1);
		}

		for (int i = 0; i < bufSize; i++) {
			resultStr = resultStr + hex.substring(length-2, length);
			length = length - 2;
		}

		resultStr = resultStr + length2;

		return resultStr;
	}

	/**
	 * Adds the payload length in front of it as two little-endian bytes; a null payload returns
	 * null.
	 */
	public static byte[] packageV2Data(byte[] src) {
		if (src == null) {
			return null;
		}
		byte[] tempSrc = new byte[src.length + 2];
		// For a length of 300 (0x12C), tenTo16_2 gives "2c01" and the result is {0x2C, 0x01}; for
		// 5, "05" is padded to "0500".
		byte[] itemSrc = parseStringToByte(sendToSize(tenTo16_2(src.length), 2));
		System.arraycopy(itemSrc, 0, tempSrc, 0, 2);
		System.arraycopy(src, 0, tempSrc, 2, src.length);
		return tempSrc;
	}

	/**
	 * Adds a "0" on the left if the length is odd, then adds zeros on the right up to size*2
	 * characters, which fill the high bytes of a little-endian value; longer input is not cut.
	 */
	public static String sendToSize(String code, int size) {
		// 是否是单数位数
		int length = code.length() % 2;
		if (length != 0) {
			code = "0" + code;
		}
		StringBuilder buf = new StringBuilder(code);
		int length2 = buf.length();
		int forLength = size * 2 - length2;
		for (int i = 0; i < forLength; i++) {
			buf.append("0");
		}
		return buf.toString();
	}

	/**
	 * Makes the length of Integer.toHexString even, then swaps the byte order to get
	 * little-endian.
	 */
	public static String tenTo16_2(int code) {
		String code16 = Integer.toHexString(code);
		int length = code16.length() % 2;
		if (length != 0) {
			code16 = "0" + code16;
		}
		code16 = Hexbackrow(code16);
		return code16;
	}
	
	/**
	 * 设置A1IFTTT命令字,注意:此命令会自动化包装方法
	 * 
	 * @param a1ifttt
	 * @return
	 */
	public byte[] setIFTTTbytes(A1IFTTT a1ifttt){
		// Only a devType strictly between 20000 and 30000 gets the length prefix; the prefixed
		// bytes are written back into the caller's object.
		if(a1ifttt.devType>20000&&a1ifttt.devType<30000){
			a1ifttt.data = packageV2Data(a1ifttt.data);
		}
		return setIFTTT(a1ifttt);
	}
	
	public native byte[] s1AddIfttt(byte[] param,byte[] value);
	
	public native byte[] s1UpdateIfttt(int index,byte[] param,byte[] value);
}
