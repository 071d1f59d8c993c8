package app.ui;

import android.content.DialogInterface;
import android.view.View;

import eu.peldarel.remoapp.MainActivity;

/**
 * The buttons of the log out dialog: 0 — yes, sign out of the cloud account and list the units at home again;
 * 1 — no.
 */
public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public LogoutDialogListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                MainActivity.sessionManager.setTermsAccepted(false);
                activity.showLoggedOutHeader();
                activity.setUpUnitLayout.setVisibility(View.VISIBLE);
                MainActivity.resetState();
                activity.drawerLayout.closeDrawers();
                if (activity.fragmentManager.getBackStackEntryCount() > 0) {
                    // the unit list at the root lists the units again when its view is made
                    activity.popToRoot();
                } else {
                    activity.setProgressVisible(true);
                    activity.pageNavigator.onConnectionLost(null);
                }
                activity.applyLayoutBackgrounds();
                return;
            default:
                activity.applyLayoutBackgrounds();
                return;
        }
    }
}
