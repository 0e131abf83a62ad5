/*
 * Sends rule create, update, delete and list requests through IIFTTTService and converts between
 * the form the app edits and the form sent to the server. On the way out, createOrUpdateIFTTT
 * clones the rule and turns each action's delay field into a separate timeDelay action, and create
 * and update split a time window that crosses midnight into two windows. On the way back, delay
 * actions are folded into the following action, and split windows are joined again for listed APP
 * rules. Create and update write the server's rule id into the object they were given.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.IIFTTTService;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataDelayTime;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultCreateOrUpdate;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTTList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class BLIFTTTManager {

    /**
     * The request uses a clone, so splitting periods never touches param, but returnValue maps the
     * response onto param itself. Called directly, actions are sent as they stand, without the
     * delay conversion that createOrUpdateIFTTT adds. newService(true) turns error toasts on.
     */
    public Observable<ResultIFTTT> createIFTTT(IFTTTInfo param) {
        try {
            final IFTTTInfo sendData = param.clone();
            dealPeriod(sendData);
            return IIFTTTService.Creater.newService(true).createIFTTT(sendData).concatMap(new Function<BaseDataResult<ResultCreateOrUpdate>, ObservableSource<? extends ResultIFTTT>>() {
                @Override
                public ObservableSource<? extends ResultIFTTT> apply(
                        BaseDataResult<ResultCreateOrUpdate> result) throws Exception {
                    return Observable.just(returnValue(param, result));
                }
            });

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only when clone throws CloneNotSupportedException.
        return Observable.just(null);
    }

    /**
     * Same clone, period-splitting and mapping steps as createIFTTT, sent to the update call.
     */
    public Observable<ResultIFTTT> updateIFTTT(IFTTTInfo param) {
        try {
            final IFTTTInfo sendData = param.clone();
            dealPeriod(sendData);
            return IIFTTTService.Creater.newService(true).updateIFTTT(sendData).concatMap(new Function<BaseDataResult<ResultCreateOrUpdate>, ObservableSource<? extends ResultIFTTT>>() {
                @Override
                public ObservableSource<? extends ResultIFTTT> apply(
                        BaseDataResult<ResultCreateOrUpdate> result) throws Exception {
                    return Observable.just(returnValue(param, result));

                }
            });
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return Observable.just(null);

    }

    /**
     * A null result gives null. Otherwise the status is always copied, but only when the data part
     * parses to a ResultCreateOrUpdate are the linkage's ruleid and characteristicinfo written
     * into param, its actions folded back, and param attached. A failed parse therefore yields a
     * result that carries only the status.
     */
    private ResultIFTTT returnValue(IFTTTInfo param, BaseDataResult<ResultCreateOrUpdate> result) {
        ResultIFTTT data = null;
        if (result != null) {
            data = new ResultIFTTT();
            data.setStatus(result.getStatus());

            ResultCreateOrUpdate rule = result.dataInfo(ResultCreateOrUpdate.class);
            if (rule != null) {
                param.setRuleid(rule.getLinkage().getRuleid());
                param.setCharacteristicinfo(rule.getLinkage().getCharacteristicinfo());
                data.setIftttInfo(iftttResultActionsCleanUp(param));
            }
        }

        return data;
    }

    /**
     * Passes the rule straight to the service, with no cloning or conversion.
     */
    public Observable<BaseResult> deleteIFTTT(IFTTTInfo ifttInfo) {
        return IIFTTTService.Creater.newService(true).deleteIFTTT(ifttInfo);
    }

    /**
     * Keeps only version-2 rules whose source is exactly APP and drops all others. A response that
     * is null, not successful, or has null linkages is passed through unchanged. newService() with
     * no argument shows no error toast.
     */
    public Observable<ResultIFTTTList> getIFTTTList() {
        return IIFTTTService.Creater.newService().getIFTTTList().concatMap(new Function<ResultIFTTTList, ObservableSource<?
                extends ResultIFTTTList>>() {
            @Override
            public ObservableSource<? extends ResultIFTTTList> apply(ResultIFTTTList ifttttList) throws Exception {
                ResultIFTTTList data;
                if (ifttttList != null && ifttttList.isSuccess() && ifttttList.getLinkages() != null) {
                    data = new ResultIFTTTList();
                    data.setStatus(ifttttList.getStatus());

                    for (IFTTTInfo info : ifttttList.getLinkages()) {
                        if (info.getLinkageversion() == IFTTTConstants.Version.V2 && IFTTTConstants.Source.APP.equals(info.getSource())) {
                            IFTCharacteristicInfo characteristic = info.characteristicData();
                            if (characteristic != null && characteristic.getConditionsinfo() != null && characteristic.getConditionsinfo()
                                    .getDatetime() != null) {
                                for (IFTConditionTimeInfo timeData : characteristic.getConditionsinfo().getDatetime()) {

                                    // Undoes dealPeriod. With "22:00:00-24:00:00" and
                                    // "00:00:00-06:00:00", one[0] is "22:00:00" and two[1] is
                                    // "06:00:00", giving the single window "22:00:00-06:00:00".
                                    // Only the first two entries are read.
                                    if (timeData.getValidperiod().size() > 1) {
                                        String[] one = timeData.getValidperiod().get(0).split("-");
                                        String[] two = timeData.getValidperiod().get(1).split("-");

                                        String validperiod = one[0] + "-" + two[1];
                                        timeData.getValidperiod().clear();
                                        timeData.getValidperiod().add(validperiod);
                                    }
                                }
                                // Writes the edited windows back into info through
                                // setCharacteristicData.
                                info.setCharacteristicData(characteristic);
                            }
                            data.getLinkages().add(iftttResultActionsCleanUp(info));
                        }
                    }
                    return Observable.just(data);
                }
                return Observable.just(ifttttList);
            }
        });
    }

    /**
     * Same fetch as getIFTTTList, but keeps version-2 rules whose source equals "device_notify_"
     * followed by did; time windows are not joined here.
     */
    public Observable<ResultIFTTTList> getNotifityFTTTListByDid(final String did) {
        return IIFTTTService.Creater.newService().getIFTTTList().concatMap(new Function<ResultIFTTTList,
                ObservableSource<? extends ResultIFTTTList>>() {
            @Override
            public ObservableSource<? extends ResultIFTTTList> apply(ResultIFTTTList ifttttList) throws
                                                                                                          Exception {
                ResultIFTTTList data;
                if (ifttttList != null && ifttttList.isSuccess() && ifttttList.getLinkages() != null) {
                    data = new ResultIFTTTList();
                    data.setStatus(ifttttList.getStatus());

                    for (IFTTTInfo info : ifttttList.getLinkages()) {

                        String source = IFTTTConstants.Source.DEV_NOFIFY + did;

                        if (info.getLinkageversion() == IFTTTConstants.Version.V2 && source.equals(info.getSource())) {
                            data.getLinkages().add(iftttResultActionsCleanUp(info));
                        }
                    }
                    return Observable.just(data);
                }
                return Observable.just(ifttttList);

            }
        });
    }

    /**
     * Reads the first window of each datetime condition as start-end and converts both ends to
     * seconds. For "22:00:00-06:00:00", start is 79200 and end is 21600. Because start > end, the
     * list becomes "22:00:00-24:00:00" and "00:00:00-06:00:00". An ascending window such as
     * "08:00:00-18:00:00" (28800 < 64800) is left as it is.
     */
    private void dealPeriod(IFTTTInfo param) {
        IFTCharacteristicInfo characteristic = param.characteristicData();
        if (characteristic != null && characteristic.getConditionsinfo() != null && characteristic.getConditionsinfo()
                .getDatetime() != null) {
            for (IFTConditionTimeInfo timeData : characteristic.getConditionsinfo().getDatetime()) {
                // Each condition needs at least one window containing '-'; otherwise get(0) or
                // split[1] throws.
                String[] split = timeData.getValidperiod().get(0).split("-");
                int[] one = timeSpilt(split[0]);
                int[] two = timeSpilt(split[1]);
                int startSeconds = (one[0] * 3600) + (one[1] * 60) + one[2];
                int endSeconds = (two[0] * 3600) + (two[1] * 60) + two[2];
                if (startSeconds > endSeconds) {
                    // Clearing drops every existing entry, not just the first, before the two
                    // halves are added.
                    timeData.getValidperiod().clear();

                    String one1 = split[0] + "-24:00:00";
                    String two1 = "00:00:00-" + split[1];
                    timeData.getValidperiod().add(one1);
                    timeData.getValidperiod().add(two1);
                }
            }
            param.setCharacteristicData(characteristic);
        }
    }

    /**
     * Splits on ':' and parses each part, so the array length equals the number of parts.
     * dealPeriod reads indexes 0 to 2, so times need hours, minutes and seconds. A null or empty
     * string gives {0, 0, 0}, i.e. midnight, and a non-numeric part throws NumberFormatException.
     */
    private int[] timeSpilt(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] timeSp = time.split(":");
            int[] timeData = new int[timeSp.length];

            for (int i = 0; i < timeData.length; i++) {
                timeData[i] = Integer.parseInt(timeSp[i]);
            }
            return timeData;
        } else {
            return new int[] {
                 0, 0, 0
            };
        }
    }

    /**
     * When cloning succeeds, the caller's object is never changed: delay actions are added to the
     * clone, and create and update each clone again. A non-empty ruleid chooses update; otherwise
     * the rule is created.
     */
    public Observable<ResultIFTTT> createOrUpdateIFTTT(IFTTTInfo param) {
        try {
            param = param.clone();
            param = ifttParamActionsCleanUp(param);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(param.getRuleid())) {
            return updateIFTTT(param);
        }
        return createIFTTT(param);
    }

    /**
     * Puts a timeDelay action, carrying the delay time, in front of each action whose delay is
     * above zero. For example, [A delay 5, B delay 0] becomes [timeDelay 5, A, B]. A keeps its own
     * delay field. Null or empty actions are returned unchanged.
     */
    private IFTTTInfo ifttParamActionsCleanUp(IFTTTInfo param) {
        if (param.getActions() != null && !param.getActions().isEmpty()) {
            ArrayList<IFTActionData> actions = new ArrayList<>();

            for (int i = 0; i < param.getActions().size(); i++) {
                IFTActionData iftActionData = param.getActions().get(i);
                if (iftActionData.getDelay() > 0) {
                    IFTActionDataDelayTime data = new IFTActionDataDelayTime();
                    data.setTime(iftActionData.getDelay());
                    IFTActionData<IFTActionDataDelayTime> delayData = new IFTActionData<>();
                    delayData.setType(IFTTTConstants.ActionTypes.DELAY);
                    delayData.setDataInfo(data);
                    actions.add(delayData);

                }
                actions.add(iftActionData);
            }
            param.setActions(actions);
        }
        return param;
    }

    /**
     * Reverses ifttParamActionsCleanUp: [timeDelay 5, A, B] becomes [A delay 5, B delay 0]. With
     * two delays in a row only the later time is kept, a delay at the end with no following action
     * is dropped, and a delay whose data does not parse leaves the previous value in place.
     */
    private IFTTTInfo iftttResultActionsCleanUp(IFTTTInfo param) {
        if (param.getActions() != null && !param.getActions().isEmpty()) {
            ArrayList<IFTActionData> actions = new ArrayList<>();
            int delay = 0;
            for (int i = 0; i < param.getActions().size(); i++) {
                IFTActionData iftActionData = param.getActions().get(i);
                if (iftActionData.getType().equals(IFTTTConstants.ActionTypes.DELAY)) {
                    IFTActionDataDelayTime data = (IFTActionDataDelayTime)iftActionData.dataInfo(IFTActionDataDelayTime
                                                                                                         .class);
                    if (data != null) {
                        delay = data.getTime();
                    }
                } else {
                    iftActionData.setDelay(delay);
                    delay = 0;
                    actions.add(iftActionData);
                }

            }
            param.setActions(actions);
        }
        return param;
    }
}
