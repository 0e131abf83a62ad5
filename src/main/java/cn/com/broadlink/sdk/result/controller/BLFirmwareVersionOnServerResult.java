/*
 * Describes firmware and profile versions as reported by a server: local version strings plus two
 * nested ServerVersionBean records. Instances parcel as the two beans first, each written with
 * writeParcelable, and then the three strings. The Parcel constructor reads them back in that
 * order, loading the beans with ServerVersionBean's class loader. ServerVersionBean parcels its
 * own four strings and an int, and its CREATOR is what readParcelable uses to rebuild each nested
 * bean.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLFirmwareVersionOnServerResult extends BLBaseResult implements Parcelable {

    public String             version;
    public String             mcuVersion;
    public String             profileversion;
    public ServerVersionBean  serverVersion;
    public ServerVersionBean  serverprofileversion;

    public BLFirmwareVersionOnServerResult() {
        setStatus( 0 );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeParcelable( this.serverVersion, flags );
        dest.writeParcelable( this.serverprofileversion, flags );
        dest.writeString( this.version );
        dest.writeString( this.mcuVersion );
        dest.writeString( this.profileversion );
    }

    public BLFirmwareVersionOnServerResult( Parcel in ) {
        // The class loader lets readParcelable find ServerVersionBean's CREATOR; a null bean
        // written by writeParcelable reads back as null.
        this.serverVersion = in.readParcelable( ServerVersionBean.class.getClassLoader() );
        this.serverprofileversion = in.readParcelable( ServerVersionBean.class.getClassLoader() );
        this.version = in.readString();
        this.mcuVersion = in.readString();
        this.profileversion = in.readString();
    }

    public static final Parcelable.Creator<BLFirmwareVersionOnServerResult> CREATOR = new BLFirmwareVersionOnServerResultCreator();

    /**
     * Nested server-side version record made of url, devtype, version, changeLog and an int
     * upgradeflag, parcelled as the four strings followed by the int in declaration order.
     */
    public static class ServerVersionBean implements Parcelable {

        public String url;
        public String devtype;
        public String version;
        public String changeLog;
        public int    upgradeflag;

        public ServerVersionBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            dest.writeString( this.url );
            dest.writeString( this.devtype );
            dest.writeString( this.version );
            dest.writeString( this.changeLog );
            dest.writeInt( this.upgradeflag );
        }

        public ServerVersionBean( Parcel in ) {
            this.url = in.readString();
            this.devtype = in.readString();
            this.version = in.readString();
            this.changeLog = in.readString();
            this.upgradeflag = in.readInt();
        }

        public static final Parcelable.Creator<ServerVersionBean> CREATOR = new BLFirmwareVersionOnServerResultServerVersionBeanCreator();
    }
}
