/*
 * Fills one timer row with its schedule through a two-step reply chain. A mode 0 instance gets the
 * info reply, reads the holder type from it and sends a body request whose callback is a new
 * instance with mode 1. That second instance reads the holder from the product info cache, copies
 * its limits onto the row and passes the matching ScheduleData to
 * ScheduleTimerFragment.applyRowResult. Most ending paths report the row back to the fragment
 * through updateRows or applyRowResult. The mode 0 success path instead continues the chain, and a
 * cached holder type outside 1 to 3 reports nothing.
 */
package app.schedule;

import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.ProductInfoCache;
import app.net.RequestData;
import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import api.ApiError;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.model.ResultCode;
import app.timer.ScheduleData;
import timer.ScheduleHolder;

import eu.peldarel.remoapp.MainActivity;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Objects;

public final class ScheduleRequestCallback implements EventHandler {
    /**
     * Stage selector: 0 handles the first reply, and any other value takes the default branch that
     * reads the cache.
     */
    public final int mode;
    public final ScheduleTimerFragment fragment;
    public final UnitInfo entry;
    public final TimerUnitView row;

    public ScheduleRequestCallback(ScheduleTimerFragment fragment, UnitInfo entry, TimerUnitView row, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.entry = entry;
        this.row = row;
    }

    /**
     * On a request error the row re-reads its status and is passed with mode 2, so updateRows
     * stores and counts it without redrawing its schedule.
     */
    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        row.refreshStatus();
        fragment.updateRows(2, row);
    }

    /**
     * Both stages compare the reply code with ResultCode.OK by identity before using the result.
     */
    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        InfoCategory infoCategory = InfoCategory.DKScheduleTimerSetting;
        ResultCode resultCode = ResultCode.OK;
        int mode = this.mode;
        UnitInfo entry = this.entry;
        ScheduleTimerFragment fragment = this.fragment;
        TimerUnitView row = this.row;
        switch (mode) {
            case 0:
                if (apiResponse.code == resultCode) {
                    // The holder type is sent as the string value of the target parameter; for
                    // example, type 2 is sent as "2".
                    String target = String.valueOf(((ScheduleHolder) ((InfoEntry) apiResponse.result)).type);
                    fragment.getClass();
                    HashMap hashMap = new HashMap();
                    RequestTask requestTask = new RequestTask();
                    requestTask.type = RequestType.DKScheduleTimerBodySetting;
                    requestTask.addParam("target");
                    // Mode 1 makes the reply to this body request take the default branch below.
                    requestTask.callback = new ScheduleRequestCallback(fragment, entry, row, 1);
                    RequestBody requestBody = new RequestBody();
                    requestBody.category = infoCategory;
                    hashMap.put("target", target);
                    requestBody.params = hashMap;
                    requestTask.body = requestBody;
                    fragment.activity.getClass();
                    MainActivity.sessionManager.getClass();
                    AppSession.requestClient.send(entry, requestTask);
                    return;
                }
                // A failed info reply ends the chain here, passing no schedule data.
                String name = row.unitName;
                ResultCode resultCode2 = (ResultCode) apiResponse.code;
                fragment.getClass();
                ScheduleTimerFragment.applyRowResult(fragment, row, resultCode2, null);
                return;
            default:
                if (apiResponse.code == resultCode) {
                    fragment.activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache cacheManager = AppSession.productInfo;
                    UnitEntry unitEntry = (UnitEntry) entry.entries.get(0);
                    cacheManager.getClass();
                    // The body reply's data is read from the product info cache, under the first
                    // entry's key and the timer-setting category, not from apiResponse.
                    ScheduleHolder holder = (ScheduleHolder) cacheManager.getInfo(unitEntry.key, infoCategory);
                    if (holder != null) {
                        PrintStream printStream = System.out;
                        String unitName = row.unitName;
                        Objects.toString((ResultCode) apiResponse.code);
                        printStream.getClass();
                        holder.label.toString();
                        // The row takes the holder and its maxTimers and showSwitchState limits
                        // before a schedule slot is chosen.
                        row.scheduleHolder = holder;
                        row.maxTimers = holder.maxTimers;
                        row.showSwitchState = holder.showSwitchState;
                        int holderType = holder.type;
                        // The holder type picks the slot: type 1 uses entry 0, type 2 entry 1 and
                        // type 3 entry 2, so type 3 calls getEntry(2). Any other type returns
                        // without calling the fragment, so the row is neither stored nor counted.
                        if (holderType != 1) {
                            if (holderType != 2) {
                                if (holderType == 3) {
                                    ResultCode resultCode4 = (ResultCode) apiResponse.code;
                                    ScheduleData scheduleData3 = holder.getEntry(2);
                                    fragment.getClass();
                                    ScheduleTimerFragment.applyRowResult(fragment, row, resultCode4, scheduleData3);
                                    return;
                                }
                                return;
                            }
                            ResultCode resultCode5 = (ResultCode) apiResponse.code;
                            ScheduleData scheduleData2 = holder.getEntry(1);
                            fragment.getClass();
                            ScheduleTimerFragment.applyRowResult(fragment, row, resultCode5, scheduleData2);
                            return;
                        }
                        ResultCode resultCode6 = (ResultCode) apiResponse.code;
                        ScheduleData scheduleData = holder.getEntry(0);
                        fragment.getClass();
                        ScheduleTimerFragment.applyRowResult(fragment, row, resultCode6, scheduleData);
                        return;
                    }
                    // If nothing is cached for this unit, the row still gets a result, with null
                    // schedule data.
                    String unitName2 = row.unitName;
                    ResultCode resultCode7 = (ResultCode) apiResponse.code;
                    fragment.getClass();
                    ScheduleTimerFragment.applyRowResult(fragment, row, resultCode7, null);
                    return;
                }

                // A non-OK body reply is handled the same way as a request error in onEvent.
                row.refreshStatus();
                fragment.updateRows(2, row);
                return;
        }
    }
}
