/*
 * Reads and writes a unit's demand settings through the static request client of the app session.
 * requestDemandInfo sends a DKDemandSetting request and hands the reply to a DemandResultCallback.
 * sendDemandSetting wraps a settings map in a ProgramSet body and submits it. Its reply callback
 * gets a copy of the settings the listener held before the change.
 */
package app.powersaving;

import android.view.LayoutInflater;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.net.AppSession;
import app.program.ProgramSet;
import app.request.BaseRequest;
import eu.peldarel.remoapp.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class DemandController {

    public MainActivity activity;

    public LayoutInflater inflater;

    public PowerSavingFragment owner;

    public int loadedCount;

    public TimerSettings listener;

    public int pendingCount;

    public ArrayList units;

    /**
     * Sends nothing when no activity is attached.
     */
    public final void requestDemandInfo(UnitInfo unitInfo) {
        BaseRequest request = new RequestTask();
        request.type = RequestType.DKDemandSetting;
        request.callback = new DemandResultCallback(this, unitInfo, 3);
        MainActivity mainActivity = this.activity;
        if (mainActivity != null) {
            mainActivity.getClass();
            MainActivity.sessionManager.getClass();
            AppSession.requestClient.fetch(unitInfo, request);
        }
    }

    /**
     * Unlike requestDemandInfo, this method uses activity and listener without null checks, so
     * both must be set before it is called.
     */
    public final void sendDemandSetting(UnitInfo unitInfo, HashMap demandSetting) {
        // Copies the listener's settings before submitting, so the reply callback can compare
        // against or restore them.
        HashMap currentSettings = new HashMap(this.listener.settings);
        // Both "mode" and "max_pow" must be numeric strings. A missing key or non-number throws
        // NumberFormatException before any request is built.
        int parseInt = Integer.parseInt((String) demandSetting.get("mode"));
        Integer.parseInt((String) demandSetting.get("max_pow"));
        // The body takes the parsed mode, so a "mode" of "2" gives ProgramSet(2).
        RequestBody programSet = new ProgramSet(parseInt);
        programSet.category = InfoCategory.DKDemandSetting;
        programSet.params = demandSetting;
        RequestTask request = new RequestTask();
        request.body = programSet;
        request.type = RequestType.DKDemandSetting;
        request.callback = new androidx.activity.result.c_2(this, unitInfo, currentSettings, 19);
        MainActivity.mainHandler.post(new androidx.activity.e_2(25, this));
        this.activity.getClass();
        MainActivity.sessionManager.getClass();
        AppSession.requestClient.submit(unitInfo, request);
    }
}
