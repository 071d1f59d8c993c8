/*
 * Runnable that reports a unit failure. Index 0 shows an error through AnalyticsTracker, using
 * showRemoteError when the unit's config is marked remote and showError otherwise. Any other index
 * shows a non-cancelable dialog with the not-supported message and a single OK button.
 */
package app.control;

import android.app.AlertDialog;

import app.analytics.AnalyticsTracker;

import eu.peldarel.remoapp.R;

public final class UnitToggleTask implements Runnable {

    public final int index;
    public final UnitView unitView;

    public UnitToggleTask(UnitView unitView, int i) {
        index = i;
        this.unitView = unitView;
    }

    @Override
    public final void run() {
        int i = index;
        UnitView unitView = this.unitView;
        switch (i) {
            case 0:
                if (unitView.unit.config.remote) {
                    AnalyticsTracker.getInstance().showRemoteError(0);
                    return;
                } else {
                    AnalyticsTracker.getInstance().showError(0);
                    return;
                }
            default:
                unitView.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(unitView.activity);
                builder.setPositiveButton(R.string.common_ok, null);
                builder.setMessage(R.string.unit_error_msg_not_supported);
                // With cancelable set to false the dialog can only be dismissed through the OK
                // button, whose null listener just closes it.
                builder.setCancelable(false);
                builder.show();
                return;
        }
    }
}
