// Stand-in for the device SDK's JSON object: fastjson's JSONObject.
package cn.com.broadlink.base.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
