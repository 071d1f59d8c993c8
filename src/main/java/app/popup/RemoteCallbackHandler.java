/*
 * Receives replies to requests sent for a unit, with kind choosing how each reply is handled.
 * Kinds 1 to 4 form a chain. A status reply refreshes the fragment and asks for date-time info.
 * That reply asks for schedule-timer info, whose reply asks for the schedule-timer body of the
 * returned target. The last reply looks up the next schedule entry and finishes the request. Kinds
 * 0 and 5 ignore success, and kind 6 or any kind not listed posts a TaskRunner with the response.
 * On an error, only kinds 0 and 5 do anything.
 */
package app.popup;

import api.ApiError;

import eu.peldarel.remoapp.MainActivity;

import app.task.RemoControlTaskSetup;
import app.task.TaskRunner;

import app.net.EventHandler;
import app.net.RequestData;
import app.net.AppSession;
import app.net.InfoEntry;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.codec.UnitEntry;
import app.codec.ApiResponse;

import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;

import app.scheduledata.ScheduleEntry;
import timer.ScheduleHolder;

import app.sensor.TimerSetting;

import java.util.HashMap;

public final class RemoteCallbackHandler implements EventHandler {
    public final int kind;
    public final RemoControlTaskSetup owner;

    public RemoteCallbackHandler(RemoControlTaskSetup remoControlTaskSetup, int taskType) {
        kind = taskType;
        owner = remoControlTaskSetup;
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        // Used both as the body category of the kind 3 request and as the category for reading
        // cached info in kind 4.
        InfoCategory category = InfoCategory.DKScheduleTimerSetting;
        TimerSetting timerSetting;
        RemoControlTaskSetup remoControlTaskSetup;
        String str;
        switch (kind) {
            case 0:
                return;
            case 1:
                requestData.getId();
                ((InfoEntry) apiResponse.result).getData().toString();
                // DeferredUiTask kind 0 refreshes the fragment on the main thread, reaching it
                // through this handler's owner.
                MainActivity.mainHandler.post(new DeferredUiTask(0, this));
                remoControlTaskSetup = owner;
                RequestTask requestTask = new RequestTask();
                requestTask.type = RequestType.DKDateTimeInfo;
                // The reply to this request comes back through kind 2, which continues the chain.
                requestTask.callback = new RemoteCallbackHandler(remoControlTaskSetup, 2);
                RequestBody requestBody = new RequestBody();
                requestBody.category = InfoCategory.DKDateTimeInfo;
                requestTask.body = requestBody;
                AppSession.requestClient.requestInfo((UnitInfo) remoControlTaskSetup.unitInfo, requestTask);
                return;
            case 2:
                remoControlTaskSetup = owner;
                RequestTask requestTask2 = new RequestTask();
                requestTask2.type = RequestType.DKScheduleTimerInfoSetting;
                requestTask2.callback = new RemoteCallbackHandler(remoControlTaskSetup, 3);
                // Unlike the other requests in the chain, this one is sent without a body.
                AppSession.requestClient.requestInfo((UnitInfo) remoControlTaskSetup.unitInfo, requestTask2);
                return;
            case 3:
                // If the reply carries no result, reading target throws, and target "1" is used
                // instead.
                try {
                    str = String.valueOf(((ScheduleHolder) apiResponse.result).target);
                } catch (NullPointerException e) {
                    e.toString();
                    str = "1";
                }
                remoControlTaskSetup = owner;
                HashMap hashMap = new HashMap();
                RequestTask requestTask3 = new RequestTask();
                requestTask3.type = RequestType.DKScheduleTimerBodySetting;
                // "target" is registered as a key on the task and is also put into the body params
                // below, with the same string value.
                requestTask3.addKey("target");
                requestTask3.callback = new RemoteCallbackHandler(remoControlTaskSetup, 4);
                RequestBody requestBody2 = new RequestBody();
                requestBody2.category = category;
                hashMap.put("target", str);
                requestBody2.params = hashMap;
                requestTask3.body = requestBody2;
                AppSession.requestClient.requestInfo((UnitInfo) remoControlTaskSetup.unitInfo, requestTask3);
                return;
            case 4:
                remoControlTaskSetup = owner;
                UnitEntry unitEntry = (UnitEntry) ((UnitInfo) remoControlTaskSetup.unitInfo).entries.get(0);
                // Reads the schedule info cached for the unit's first entry rather than the reply
                // object, so the unit must have at least one entry.
                ScheduleHolder productInfo = (ScheduleHolder) AppSession.productInfo.getInfo(unitEntry.key, category);
                if (productInfo.enabled) {
                    int index = 0;
                    try {
                        // Targets 1 to 3 pick schedules 0 to 2, and any other target keeps
                        // schedule 0. For example, target 3 gives index 2 and target 5 gives index
                        // 0.
                        int i = productInfo.target;
                        if (i > 0 && i <= 3) {
                            index = i - 1;
                        }
                    } catch (NullPointerException e2) {
                        e2.toString();
                    }
                    // timerPost must be a TimerPostTask. Its schedule is replaced and its state
                    // and entry are cleared before the search, so a result left from an earlier
                    // search cannot count as found.
                    TimerPostTask task = (TimerPostTask) remoControlTaskSetup.timerPost;
                    task.value = productInfo.getSchedule(index);
                    task.reset();
                    task.entry = null;
                    // search the slots from count up to 7 first, then wrap around from slot 0
                    ScheduleEntry entry = null;
                    // With count 5, the first pass tries slots 5 and 6 and the second pass tries 0
                    // to 5, so slot 5 is tried in both passes. prepareSlot sets task.entry when it
                    // finds a match.
                    for (int day = task.count; day < 7; day++) {
                        task.prepareSlot(day, "first");
                        entry = task.entry;
                        if (entry != null) {
                            break;
                        }
                    }
                    if (entry == null) {
                        for (int slot = 0; slot <= task.count; slot++) {
                            task.prepareSlot(slot, "second");
                            entry = task.entry;
                            if (entry != null) {
                                break;
                            }
                        }
                    }
                    if (entry != null) {
                        entry.day.toString();
                        String.valueOf(task.entry.enabled);
                        timerSetting = task.entry.setting;
                        boolean isEvent = timerSetting.powerOn;
                        String.valueOf(timerSetting.powerOn);
                        String.valueOf(task.entry.time);
                        String.valueOf(isEvent);
                    }
                }
                // Runs whether or not schedules are enabled, which ends the chain.
                RemoControlTaskSetup.finishRequest(remoControlTaskSetup);
                return;
            case 6:
                requestData.getId();
                ((InfoEntry) apiResponse.result).getData().toString();
                // TaskRunner code 25 runs on the main thread with the raw response.
                MainActivity.mainHandler.post(new TaskRunner(this, 25, apiResponse));
                return;
            case 5:
                return;
            // Any kind not handled above, such as 7, posts TaskRunner code 26 with the response.
            default:
                requestData.getId();
                ((InfoEntry) apiResponse.result).getData().toString();
                MainActivity.mainHandler.post(new TaskRunner(this, 26, apiResponse));
        }
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        switch (kind) {
            case 0:
                requestData.getId();
                ((InfoEntry) apiError.result).getData().toString();
                // The one-second sleep blocks whichever thread delivers the error, before the
                // request is finished.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                RemoControlTaskSetup.finishRequest(owner);
                return;
            case 5:
                requestData.getId();
                ((InfoEntry) apiError.result).getData().toString();
                MainActivity.mainHandler.post(new TaskRunner(this, 24, apiError));
                return;
            // The schedule chain kinds 1 to 4 land here, so an error in one of those steps never
            // calls finishRequest.
            default:
        }
    }
}
