/*
 * A plain holder with no logic; both fields stay null until a caller sets them.
 */
package cn.com.broadlink.unify.app.camera.adapter.data;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

/**
 * One group of the history list: a title (the hour) and the clips that start in it.
 */
public class RecordItemData {

    public String titleTime;

    public List<EZDeviceRecordFile> dataList;
}
