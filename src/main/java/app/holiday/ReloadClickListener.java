package app.holiday;

import android.view.View;

import app.net.AppSession;

/** The reload button of the holiday screen: lists the units anew. */
public final class ReloadClickListener implements View.OnClickListener {
    public final HolidayFragment fragment;

    public ReloadClickListener(HolidayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HolidayFragment fragment = this.fragment;
        if (!AppSession.sessionManager.isBusy()) {
            fragment.stopPolling();
            fragment.activity.setProgressVisible(true);
            fragment.holidayUnitMap.clear();
            fragment.reloadUnits();
        }
    }
}
