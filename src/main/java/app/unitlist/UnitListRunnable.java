package app.unitlist;

import app.analytics.AnalyticsTracker;
import app.control.UnitView;

/** Runs on the main thread for the demo list: 0 — the demo sign-in failed; 1 — tells which units did not take a power change. */
public final class UnitListRunnable implements Runnable {
    public final DemoUnitListFragment fragment;
    public final int mode;

    public UnitListRunnable(DemoUnitListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.activity.showLoadingDialog(false);
                this.fragment.showLoginError();
                return;
            default:
                StringBuilder names = new StringBuilder();
                for (UnitView unitView : this.fragment.pendingPosts) {
                    names.append(unitView.statusText).append("\n");
                }
                AnalyticsTracker.getInstance().showMessage(0, names.toString());
                return;
        }
    }
}
