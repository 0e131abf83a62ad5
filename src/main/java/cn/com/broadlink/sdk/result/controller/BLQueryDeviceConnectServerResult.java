/*
 * Lists the servers a device connects to as ServerBean entries, each holding a host and an ip, on
 * top of the base result. ServerBean is Parcelable on its own: it writes host then ip and reads
 * them back in the same order. Its CREATOR is supplied by a separate factory class.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLQueryDeviceConnectServerResult extends BLBaseResult {

    /**
     * Starts as an empty ArrayList, so getServerlist returns a usable list on a new instance;
     * setServerlist swaps in the caller's list as given.
     */
    public List<ServerBean> serverlist = new ArrayList<ServerBean>();

    public List<ServerBean> getServerlist() {
        return serverlist;
    }

    public void setServerlist( List<ServerBean> serverlist ) {
        this.serverlist = serverlist;
    }

    public static class ServerBean implements Parcelable {

        public String host;
        public String ip;

        public String getHost() {
            return host;
        }

        public void setHost( String host ) {
            this.host = host;
        }

        public String getIp() {
            return ip;
        }

        public void setIp( String ip ) {
            this.ip = ip;
        }

        public ServerBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            dest.writeString( this.host );
            dest.writeString( this.ip );
        }

        public ServerBean( Parcel in ) {
            this.host = in.readString();
            this.ip = in.readString();
        }

        public static final Parcelable.Creator<ServerBean> CREATOR = new BLQueryDeviceConnectServerResultServerBeanCreator();
    }
}
