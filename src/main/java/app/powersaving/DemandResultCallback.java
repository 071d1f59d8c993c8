/*
 * Walks each unit through a chain of lookups and counts how many units have finished, so that one
 * completion task can be posted on the main thread. A fresh callback for the same controller and
 * unit is made at each step, and its action number chooses the step: 0 asks for control info, 1
 * checks the unit's status and may ask for model info, 2 reads the cached sensor config to decide
 * whether to ask for demand settings, and any higher value posts a task for the unit. Units that
 * leave the chain increment the controller's shared loadedCount. Whichever callback brings
 * loadedCount up to the owner's unitCount posts the completion task.
 */
package app.powersaving;

import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.control.UnitStatus;
import api.ApiError;
import protocol.RequestType;
import app.model.ResultCode;
import app.model.UnitType;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import app.request.BaseRequest;
import app.sensor.SensorConfig;
import app.task.TaskRunner;
import eu.peldarel.remoapp.MainActivity;

public final class DemandResultCallback implements EventHandler {

    /**
     * Step this callback handles; the constructor accepts any int, and values above 2 take the
     * default branches.
     */
    public final int action;

    /**
     * Shared with every callback in the chain; its loadedCount is the counter they all update.
     */
    public final DemandController controller;

    public final UnitInfo unit;

    public DemandResultCallback(DemandController demandController, UnitInfo unitInfo, int action) {
        this.action = action;
        this.controller = demandController;
        this.unit = unitInfo;
    }

    /**
     * A failed request ends the chain for this unit, so it is counted as finished; the code passed
     * on is 21, 22 or 23 by step, and actions above 2 reuse 23.
     */
    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        switch (this.action) {
            case 0:
                countFailed(21);
                return;
            case 1:
                countFailed(22);
                return;
            case 2:
                countFailed(23);
                return;
            default:
                countFailed(23);
                return;
        }
    }

    /**
     * Counts one unit as done and posts the completion task with the given code only on the exact
     * count match; a unit counted twice could carry loadedCount past unitCount and skip that post.
     */
    private void countFailed(int code) {
        DemandController controller = this.controller;
        controller.loadedCount++;
        if (controller.loadedCount == controller.owner.unitCount) {
            MainActivity.mainHandler.post(new androidx.activity.e_2(code, this));
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse response) {
        switch (this.action) {
            case 0: {
                DemandController controller = this.controller;
                UnitInfo unitInfo = this.unit;
                // CommonAdapter units skip the chain and are counted here; any other unit moves on
                // to step 1 and is not counted yet.
                if (unitInfo.getType() != UnitType.CommonAdapter) {
                    controller.getClass();
                    BaseRequest request = new RequestTask();
                    request.type = RequestType.DKControlInfo;
                    request.callback = new DemandResultCallback(controller, unitInfo, 1);
                    // Without an activity no request is sent and the unit is not counted at this
                    // step.
                    if (controller.activity != null) {
                        MainActivity.sessionManager.getClass();
                        AppSession.requestClient.fetch(unitInfo, request);
                    }
                } else {
                    controller.loadedCount++;
                }
                // Checked on both branches, so the last CommonAdapter unit can also complete the
                // batch.
                if (controller.loadedCount == controller.owner.unitCount) {
                    MainActivity.mainHandler.post(new androidx.activity.e_2(21, this));
                    return;
                }
                return;
            }
            case 1: {
                DemandController controller = this.controller;
                UnitInfo unitInfo = this.unit;
                MainActivity mainActivity = controller.activity;
                // For status ordinals 0 to 4 and 9 the unit is counted as done; every other status
                // asks for model info and goes on to step 2.
                switch (UnitStatus.resolveStatus(mainActivity, unitInfo).ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 9:
                        String name = unitInfo.getName();
                        String.valueOf(UnitStatus.resolveStatus(mainActivity, unitInfo));
                        controller.loadedCount++;
                        break;
                    default:
                        BaseRequest request = new RequestTask();
                        request.type = RequestType.DKModelInfo;
                        request.callback = new DemandResultCallback(controller, unitInfo, 2);
                        if (controller.activity != null) {
                            MainActivity.sessionManager.getClass();
                            AppSession.requestClient.fetch(unitInfo, request);
                        }
                        break;
                }
                if (controller.loadedCount == controller.owner.unitCount) {
                    MainActivity.mainHandler.post(new androidx.activity.e_2(22, this));
                    return;
                }
                return;
            }
            case 2: {
                DemandController controller = this.controller;
                UnitInfo unitInfo = this.unit;
                String.valueOf(requestData.getHeaders());
                String.valueOf((ResultCode) response.code);
                ((InfoEntry) response.result).getData().toString();
                controller.activity.getClass();
                MainActivity.sessionManager.getClass();
                // The config is looked up by the unit's first entry, so entries must not be empty.
                SensorConfig sensorConfig = AppSession.cacheManager.findConfig((UnitEntry) unitInfo.entries.get(0));
                // Demand settings are only requested for cpv 3 units with a non-"00" minor version and dmnd enabled
                boolean demandSupported = false;
                // A missing config or a missing cpv_minor or dmnd key throws NullPointerException
                // before demandSupported is set, so such units are counted as done. For example,
                // cpv "3" with cpv_minor "01" and dmnd "1" is supported, while cpv_minor "00" is
                // not.
                try {
                    String str = sensorConfig.cpvValue;
                    switch (str.hashCode()) {
                        case 48:
                            str.equals("0");
                            break;
                        case 49:
                            str.equals("1");
                            break;
                        case 50:
                            str.equals("2");
                            break;
                        case 51:
                            if (str.equals("3")) {
                                if (!((String) sensorConfig.config.get("cpv_minor")).equals("00") && ((String) sensorConfig.config.get("dmnd")).equals("1")) {
                                    demandSupported = true;
                                }
                            }
                            break;
                    }
                } catch (NullPointerException e) {
                }
                // A supported unit is handed to requestDemandInfo without being counted here.
                if (demandSupported) {
                    controller.requestDemandInfo(unitInfo);
                } else {
                    controller.loadedCount++;
                }
                if (controller.loadedCount == controller.owner.unitCount) {
                    MainActivity.mainHandler.post(new androidx.activity.e_2(23, this));
                    return;
                }
                return;
            }
            // Reached by callbacks with action 3 or above; it posts a task for the unit and leaves
            // loadedCount and the completion check alone.
            default: {
                DemandController controller = this.controller;
                UnitInfo unitInfo = this.unit;
                String.valueOf(requestData.getHeaders());
                String.valueOf((ResultCode) response.code);
                ((InfoEntry) response.result).getData().toString();
                String name = unitInfo.getName();
                controller.getClass();
                String.valueOf(unitInfo);
                MainActivity.mainHandler.post(new TaskRunner(controller, 11, unitInfo));
                return;
            }
        }
    }
}
