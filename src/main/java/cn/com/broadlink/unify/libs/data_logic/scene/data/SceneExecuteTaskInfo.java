/*
 * Describes one execution task of a scene: its task and scene ids, overall result, time and name,
 * plus a list of per-step SceneExecuteDetailInfo entries. It is Parcelable. The nested details are
 * written as a typed list and rebuilt through SceneExecuteDetailInfo.CREATOR, so the two classes'
 * parcel formats depend on each other. Write and read order must stay in step.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景执行任务数据
 */
public class SceneExecuteTaskInfo implements Parcelable {
    
    public static final Parcelable.Creator<SceneExecuteTaskInfo> CREATOR = new Parcelable.Creator<SceneExecuteTaskInfo>() {
        @Override
        public SceneExecuteTaskInfo createFromParcel(Parcel source) {
            return new SceneExecuteTaskInfo(source);
        }

        @Override
        public SceneExecuteTaskInfo[] newArray(int size) {
            return new SceneExecuteTaskInfo[size];
        }
    };

    public String                       taskid; // 任务ID
    public String                       sceneid; // 场景ID
    public String                       result; // 执行结果
    public String                       tasktime; // 执行时间
    public String                       name; // 场景名称
    /**
     * Starts as an empty list so getDetail gives a usable list on a new instance. The setter and
     * the Parcel constructor replace it outright.
     */
    public List<SceneExecuteDetailInfo> detail = new ArrayList<SceneExecuteDetailInfo>(); // 场景执行结果列表

    public SceneExecuteTaskInfo() {}
    
    public List<SceneExecuteDetailInfo> getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    public String getSceneid() {
        return sceneid;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTasktime() {
        return tasktime;
    }

    public void setDetail(List<SceneExecuteDetailInfo> detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTasktime(String tasktime) {
        this.tasktime = tasktime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings go first and the detail list last. Each detail is flattened by its own
        // writeToParcel, so changing that class's format changes this one too.
        dest.writeString(taskid);
        dest.writeString(sceneid);
        dest.writeString(result);
        dest.writeString(tasktime);
        dest.writeString(name);
        dest.writeTypedList(detail);
    }

    public SceneExecuteTaskInfo(Parcel in) {
        this.taskid = in.readString();
        this.sceneid = in.readString();
        this.result = in.readString();
        this.tasktime = in.readString();
        this.name = in.readString();
        // The typed-list read uses the detail class's CREATOR to rebuild each entry. If a null
        // list was written, Android returns null here, so detail can end up null after
        // unparceling.
        this.detail = in.createTypedArrayList(SceneExecuteDetailInfo.CREATOR);
    }

}
