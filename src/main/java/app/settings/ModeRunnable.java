package app.settings;

import analytics.AnalyticsTracker;

public final class ModeRunnable implements Runnable {

    public final int mode;

    public ModeRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AnalyticsTracker.getInstance().enable(1);
                return;
            case 1:
                AnalyticsTracker.getInstance().disable(1);
                return;
            default:
                AnalyticsTracker.getInstance().reset(1);
                return;
        }
    }
}
