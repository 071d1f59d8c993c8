package app.unitlist;

import android.view.View;

import app.net.AppSession;

import eu.peldarel.remoapp.MainActivity;

/** The reload button of the demo list: lists the demo account's units again. */
public final class TimerClickListener implements View.OnClickListener {
    public final DemoUnitListFragment fragment;

    public TimerClickListener(DemoUnitListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.setProgressVisible(true);
        if (AppSession.sessionManager.isBusy()) {
            return;
        }
        this.fragment.unitPresenter.onConnectionLost(MainActivity.sessionManager.getCurrentLogin());
    }
}
