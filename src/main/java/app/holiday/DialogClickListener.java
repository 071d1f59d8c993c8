package app.holiday;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;

/**
 * The holiday screen's updates on the main thread: 0 units are listed but none has holiday mode, 1 no unit is
 * found, 2 the list is loaded, 3 units are found again, 4 the list is being loaded, 5 holiday mode was sent to
 * every unit (the units that refused it are named).
 */
public final class DialogClickListener implements Runnable {
    public final HolidayFragment fragment;
    public final int kind;

    public DialogClickListener(HolidayFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HolidayFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.nodeScroll.removeAllViews();
                fragment.holidaySwitch.setVisibility(View.GONE);
                fragment.nonHolidayText.setVisibility(View.VISIBLE);
                fragment.activity.setProgressVisible(false);
                return;
            case 1: {
                View none = fragment.unitAdapter.getView();
                ViewGroup parent = (ViewGroup) none.getParent();
                if (parent != null) {
                    parent.removeView(none);
                }
                fragment.mainLayout.setVisibility(View.GONE);
                fragment.noUnitScroll.setVisibility(View.VISIBLE);
                fragment.noUnitScroll.addView(none);
                fragment.activity.setProgressVisible(false);
                return;
            }
            case 2:
                fragment.holidaySwitch.setEnabled(true);
                fragment.activity.setProgressVisible(false);
                return;
            case 3:
                fragment.listLoaded = false;
                fragment.noUnitScroll.removeAllViews();
                fragment.noUnitScroll.setVisibility(View.GONE);
                fragment.mainLayout.setVisibility(View.VISIBLE);
                return;
            case 4:
                fragment.holidaySwitch.setEnabled(false);
                return;
            default: {
                ArrayList failed = fragment.changedUnits;
                if (failed.size() > 0) {
                    StringBuilder names = new StringBuilder();
                    for (Object item : failed) {
                        names.append(((ScheduleItem) item).unitName).append("\n");
                    }
                    AnalyticsTracker.getInstance().showMessage(0, names.toString());
                }
                fragment.ignoreSwitchChange = true;
                fragment.holidaySwitch.setChecked(fragment.unitsSynced);
                fragment.holidaySwitch.setEnabled(true);
                fragment.holidaySwitch.setOnCheckedChangeListener(fragment);
                fragment.ignoreSwitchChange = false;
                fragment.activity.setProgressVisible(false);
                return;
            }
        }
    }
}
