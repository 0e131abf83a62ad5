// Stand-in for the device SDK's standard device data: parallel lists of parameter names and their values.
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BLStdData implements Parcelable {

    public ArrayList<String> params = new ArrayList<>();
    public ArrayList<ArrayList<Value>> vals = new ArrayList<>();

    public static class Value {
        public Object val;

        public Object getVal() {
            return val;
        }

        public void setVal(Object val) {
            this.val = val;
        }
    }

    public BLStdData() {
    }

    public BLStdData(Parcel in) {
        params = in.createStringArrayList();
        for (int i = in.readInt(); i > 0; i--) {
            ArrayList<Value> list = new ArrayList<>();
            for (int j = in.readInt(); j > 0; j--) {
                Value value = new Value();
                value.val = in.readValue(Value.class.getClassLoader());
                list.add(value);
            }
            vals.add(list);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(params);
        dest.writeInt(vals.size());
        for (ArrayList<Value> list : vals) {
            dest.writeInt(list.size());
            for (Value value : list) {
                dest.writeValue(value.val);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BLStdData> CREATOR = new Creator<BLStdData>() {
        @Override
        public BLStdData createFromParcel(Parcel in) {
            return new BLStdData(in);
        }

        @Override
        public BLStdData[] newArray(int size) {
            return new BLStdData[size];
        }
    };

    public ArrayList<String> getParams() {
        return params;
    }

    public ArrayList<ArrayList<Value>> getVals() {
        return vals;
    }
}
