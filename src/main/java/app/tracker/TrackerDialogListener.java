package app.tracker;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;

/**
 * The OK button of an error dialog shown for the tracker's activity: after 1 it goes back a screen, after 2 to
 * the first screen, else the dialog only closes. kind names the error shown (3 a unit error, 4 a communication
 * error of the unit).
 */
public final class TrackerDialogListener implements DialogInterface.OnClickListener {
    public final AnalyticsTracker tracker;
    public final int after;
    public final int kind;

    public TrackerDialogListener(AnalyticsTracker tracker, int after, int kind) {
        this.tracker = tracker;
        this.after = after;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.after == 1) {
            this.tracker.activity.handleBack();
        } else if (this.after == 2) {
            this.tracker.activity.popToRoot();
        }
    }
}
