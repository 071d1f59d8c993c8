package androidx.fragment.app;

import a2.OkClickListener;

import api.ApiError;

import app.codec.ApiResponse;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import app.task.TaskRunner;

import eu.peldarel.remoapp.MainActivity;

import protocol.FixedMessage;

/**
 * App code under a shrunk name: a reply handler (or holder) chosen by its code, c being what it works on.
 * 0: keeps the adapter's firmware checksum (DKFWCheckSum) as its DKNetFixed info (c: the AppSession);
 * 13: the same checksum of the adapter that the AP mode guide found (c: the app.setup.ManualApConnectionFragment),
 * then the firmware update it needs or its Wi-Fi networks;
 * 2: the region whose hosts the search for adapters uses (c: the Region);
 * 6: the reply to a day's schedule sent from a timer row (c: the app.schedule.TimerUnitView), shown on the
 * main thread;
 * 10: the scroll listener (a2.OkClickListener) of the terms of use's CustomWebView (c: the
 * app.settings.TermsOfUseFragment, whose accept button the view enables at the end of the text);
 * 7: the reply to the child lock turned off (c: the app.settings.LockDialogListener of its ChildLockFragment);
 * 23: the reply to a time zone sent from the time zone list (c: the timezone.DayPickerFragment), shown on
 * the main thread;
 * 17: the reply to the adapter's date and time asked as a unit's remote control opens (c: the
 * app.popup.ControlState); the relay keeps it in the info cache, where app.popup.TimerPostTask reads it.
 */
public final class q_2 implements EventHandler, OkClickListener {
    public final int b;
    public final Object c;

    public q_2(int code, Object target) {
        this.b = code;
        this.c = target;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        switch (this.b) {
            case 6:
                MainActivity.mainHandler.post(new TaskRunner(this, 14, apiError));
                return;
            case 23:
                MainActivity.mainHandler.post(new TaskRunner(this, 23, apiError));
                return;
            case 13: {
                // the adapter found in AP mode answered (app.setup.ManualApConnectionFragment): the firmware
                // update if it needs one, else the Wi-Fi networks it sees
                MainActivity.mainHandler.post(new app.schedule.UiTaskRunnable(18, this));
                app.setup.ManualApConnectionFragment fragment = (app.setup.ManualApConnectionFragment) this.c;
                MainActivity.mainHandler.post(() -> {
                    if (AppSession.getInstance().isUpdateRequired(fragment.selectedUnit)) {
                        app.firmware.StartUpdateFragment update = new app.firmware.StartUpdateFragment();
                        update.deviceInfo = fragment.selectedUnit;
                        fragment.activity.pushFragment(update);
                    } else {
                        app.setup.WifiConnectionsFragment networks = new app.setup.WifiConnectionsFragment();
                        networks.adapter = fragment.selectedUnit;
                        fragment.activity.pushFragment(networks);
                    }
                });
                return;
            }
            case 7: {
                // the child lock turned off (an empty lock code): the unit needs no code any more
                app.settings.ChildLockFragment lockFragment = ((app.settings.LockDialogListener) this.c).owner;
                if (apiError.code == app.model.ResultCode.OK) {
                    lockFragment.device.setPassword("", false);
                    MainActivity.mainHandler.post(() -> lockFragment.fragmentManager.popBackStack());
                } else {
                    MainActivity.mainHandler.post(() -> {
                        if (apiError.code != app.model.ResultCode.UNKNOWN) {
                            app.analytics.AnalyticsTracker.getInstance().reportError(0);
                        } else if (lockFragment.device.config.remote) {
                            app.analytics.AnalyticsTracker.getInstance().showRemoteError(0);
                        } else {
                            app.analytics.AnalyticsTracker.getInstance().showError(0);
                        }
                    });
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        switch (this.b) {
            case 0:
            case 13:
                if (apiResponse.result instanceof InfoEntry) {
                    FixedMessage fixed = new FixedMessage();
                    fixed.setData(((InfoEntry) apiResponse.result).getData());
                    AppSession.productInfo.putInfo(requestData.getId(), fixed);
                }
                if (this.b == 13) {
                    onEvent(requestData, apiResponse);
                }
                return;
            case 6:
            case 7:
            case 23:
                onEvent(requestData, apiResponse);
                return;
            case 17:
                // kept in the info cache by the relay
                return;
            default:
                return;
        }
    }
}
