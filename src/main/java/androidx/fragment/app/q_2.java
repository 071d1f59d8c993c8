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
 * 2: the region whose hosts the search for adapters uses (c: the Region);
 * 6: the reply to a day's schedule sent from a timer row (c: the app.schedule.TimerUnitView), shown on the
 * main thread;
 * 10: the scroll listener (a2.OkClickListener) of the terms of use's CustomWebView (c: the
 * app.settings.TermsOfUseFragment, whose accept button the view enables at the end of the text);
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
            default:
                return;
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        switch (this.b) {
            case 0:
                if (apiResponse.result instanceof InfoEntry) {
                    FixedMessage fixed = new FixedMessage();
                    fixed.setData(((InfoEntry) apiResponse.result).getData());
                    AppSession.productInfo.putInfo(requestData.getId(), fixed);
                }
                return;
            case 6:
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
