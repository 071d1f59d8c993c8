package app.task;

import android.view.View;
import android.widget.ProgressBar;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.net.AppSession;
import app.popup.ControlState;
import app.popup.ProgressVisibilityTask;
import app.popup.RemoControlFragment;
import app.popup.RemoteCallbackHandler;
import app.popup.TimerPostTask;

import com.bumptech.glide.k_2;

import eu.peldarel.remoapp.MainActivity;

import java.util.HashMap;
import java.util.Timer;

import protocol.RequestType;

/**
 * The requests of an open remote control (RemoControlFragment) to its unit. start() reads the sensor info;
 * its reply (RemoteCallbackHandler 1) updates the screen and asks for the date and time (2), the schedule
 * timer's info (3) and its pattern in use (4), from which the next timer is found (timerPost). Then
 * finishRequest() keeps that timer in controlState and reloads the control info (app.task.RefreshTask), after
 * which the refresher (com.bumptech.glide.k_2) reloads it again and again while it runs.
 */
public final class RemoControlTaskSetup {
    public RemoControlFragment fragment;
    public ControlState controlState;
    public MainActivity activity;
    public UnitInfo unit;
    /** The unit the requests and replies name (RemoteCallbackHandler, DelayedSendTask): unit, from start(). */
    public UnitInfo unitInfo;
    public ProgressBar progressBar;
    /** The unit's basic info ("err", "en_hol"), as the info cache keeps it up to date. */
    public HashMap response;
    public k_2 refresher;
    public final TimerPostTask timerPost = new TimerPostTask();

    public final void start() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.unitInfo = this.unit;
        this.timerPost.unitKey = this.unit.unitId;
        RequestTask task = new RequestTask();
        task.type = RequestType.DKSensorInfo;
        task.callback = new RemoteCallbackHandler(this, 1);
        AppSession.requestClient.dispatchGet(this.unit, task);
    }

    /** The requests are answered: the next timer is kept and the control info reloaded while refreshing. */
    public static void finishRequest(RemoControlTaskSetup setup) {
        setup.controlState.dateTimeInfo = setup.timerPost.entry;
        k_2 refresher = setup.refresher;
        if (!refresher.b) {
            MainActivity.mainHandler.post(new ProgressVisibilityTask(setup, 1));
            return;
        }
        refresher.g();
        Timer timer = new Timer();
        refresher.c = timer;
        timer.schedule(new RefreshTask(refresher, 1), 0L);
    }
}
