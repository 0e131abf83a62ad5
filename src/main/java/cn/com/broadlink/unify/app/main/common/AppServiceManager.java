/*
 * Loads the server entries once from the XML resource app_servers and answers lookups on them by
 * default flag, device TCP host, current host or server id. A lookup with no match falls back to
 * the first entry, so at least one item must be parsed. getOrderServerList and serverInfo read
 * stored hosts from APPSettingConfig to decide the order or to pick the current server. The parsed
 * list is cached in a field that all callers of the singleton share.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class AppServiceManager {

    public static volatile AppServiceManager mInstance;

    /**
     * Filled lazily by serverList(). Once it holds items, every later call returns it as it is.
     */
    public List<APPServerInfo> mServerInfoList;

    public static AppServiceManager getInstance() {
        if (mInstance == null) {
            synchronized (AppServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new AppServiceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the first entry whose default attribute was true, or else the first entry.
     */
    public APPServerInfo defaultServer(Context context) {
        List<APPServerInfo> servers = serverList(context);
        for (APPServerInfo info : servers) {
            if (info.isDefaultServer()) {
                return info;
            }
        }
        return servers.get(0);
    }

    /**
     * Matches against each entry's deviceTcpServer attribute, not its account host.
     */
    public APPServerInfo deviceServiceInfo(Context context, String host) {
        List<APPServerInfo> servers = serverList(context);
        for (APPServerInfo info : servers) {
            if (info.getDeviceTcpServer().equals(host)) {
                return info;
            }
        }
        return servers.get(0);
    }

    /**
     * Takes the stored host for this login way, falling back to the first default host. Each entry
     * whose host equals it is inserted at index 0, so it leads the list while the other entries
     * keep their XML order. With no stored host, the full list is copied in order. Example: stored
     * host B over entries A, B, C gives B, A, C.
     */
    public List<APPServerInfo> getOrderServerList(String firstLoginWay) {
        List<APPServerInfo> allServerList = serverList(BLAppUtils.getApp());
        List<APPServerInfo> serverList = new ArrayList<>();
        String lastHost = APPSettingConfig.info().getAccountHost(firstLoginWay);
        if (TextUtils.isEmpty(lastHost)) {
            lastHost = APPSettingConfig.info().getDefaultHost();
        }
        if (!TextUtils.isEmpty(lastHost)) {
            for (APPServerInfo serverInfo : allServerList) {
                if (serverInfo.getHost().equals(lastHost)) {
                    serverList.add(0, serverInfo);
                } else {
                    serverList.add(serverInfo);
                }
            }
        } else {
            serverList.addAll(allServerList);
        }
        return serverList;
    }

    /**
     * Returns true when the current server's accountWays contains the third-party type of any bind
     * info. An empty list returns false at once.
     */
    public boolean isAccountWaysContainsBindInfos(Context context, List<BLBindInfoResult.BindInfo> bindInfos) {
        if(bindInfos.size() == 0){
            return false;
        }
        APPServerInfo serverInfo = serverInfo(context);
        for (BLBindInfoResult.BindInfo bindInfo : bindInfos) {
            if (serverInfo.getAccountWays().contains(bindInfo.getThirdtype())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The current server is the entry whose host equals the host stored in APPSettingConfig, which
     * is read again on each iteration. Without a match, the first entry is used.
     */
    public APPServerInfo serverInfo(Context context) {
        List<APPServerInfo> servers = serverList(context);
        for (APPServerInfo info : servers) {
            if (info.getHost().equals(APPSettingConfig.info().getHost())) {
                return info;
            }
        }
        return servers.get(0);
    }

    /**
     * Calls equals on id, so id must not be null.
     */
    public APPServerInfo serverInfoById(Context context, String id) {
        List<APPServerInfo> servers = serverList(context);
        for (APPServerInfo info : servers) {
            if (id.equals(info.getServerId())) {
                return info;
            }
        }
        return servers.get(0);
    }

    public List<APPServerInfo> serverList(Context context) {
        // An existing but empty list is parsed again, so a failed load is retried on the next
        // call. The inner null check only creates the list.
        if (mServerInfoList == null || mServerInfoList.isEmpty()) {
            if (mServerInfoList == null) {
                mServerInfoList = new ArrayList<>();
            }
            XmlResourceParser xrp = context.getResources().getXml(R.xml.app_servers);
            try {
                // Walks the pull-parser events until END_DOCUMENT and builds one APPServerInfo per
                // "item" start tag from its attributes. The title is read as a resource id, with
                // -1 when it is absent, and boolean attributes default to false. Any exception
                // stops parsing and is printed, and the items added so far are kept.
                while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                    if (xrp.getEventType() == XmlPullParser.START_TAG) {
                        if (xrp.getName().equals("item")) {
                            APPServerInfo serverInfo = new APPServerInfo();
                            String id = xrp.getAttributeValue(null, "serverId");
                            serverInfo.setServerId(id);
                            int title = xrp.getAttributeResourceValue(null, "title", -1);
                            serverInfo.setTitle(title);
                            String host = xrp.getAttributeValue(null, "host");
                            serverInfo.setHost(host);
                            boolean isDefault = xrp.getAttributeBooleanValue(null, "default", false);
                            serverInfo.setDefaultServer(isDefault);
                            serverInfo.setDefaultCountryCode(xrp.getAttributeValue(null, "defaultCountryCode"));
                            serverInfo.setDeviceHttpServer(xrp.getAttributeValue(null, "deviceHttpServer"));
                            serverInfo.setDeviceTcpServer(xrp.getAttributeValue(null, "deviceTcpServer"));
                            serverInfo.setLicense(xrp.getAttributeValue(null, "license"));
                            serverInfo.setLid(xrp.getAttributeValue(null, "lid"));
                            serverInfo.setAccountWays(xrp.getAttributeValue(null, "accountWays"));
                            serverInfo.loginPriorityStr(xrp.getAttributeValue(null, "loginPriority"));
                            serverInfo.setSupportFaceBookFae(xrp.getAttributeBooleanValue(null, "supportFaceBookFae", false));
                            mServerInfoList.add(serverInfo);
                        }
                    }
                    xrp.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mServerInfoList;
    }

}
