/*
 * Wraps one AnalyticsTracker error call in a Runnable chosen by mode: 0 calls showRemoteError, 1
 * calls showError and any other value calls reportError, each with argument 1.
 */
package app.settings;

import app.analytics.AnalyticsTracker;

public final class ModeRunnable implements Runnable {

    public final int mode;

    public ModeRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AnalyticsTracker.getInstance().showRemoteError(1);
                return;
            case 1:
                AnalyticsTracker.getInstance().showError(1);
                return;
            default:
                AnalyticsTracker.getInstance().reportError(1);
                return;
        }
    }
}
