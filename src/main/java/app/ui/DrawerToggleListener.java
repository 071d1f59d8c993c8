/*
 * Handles clicks on the activity's navigation button, which either toggles the left drawer or acts
 * as back depending on the activity's menuMode, reading and changing the activity's fields
 * directly.
 */
package app.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import eu.peldarel.remoapp.MainActivity;

public final class DrawerToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int menuMode = activity.menuMode;
        if (menuMode != 2 && menuMode != 3) {
            // Toggle the side drawer
            if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
                activity.drawerLayout.closeDrawers();
                // The button's activated state mirrors whether the drawer is open, so both
                // branches must set it.
                activity.navigationButton.setActivated(false);
            } else {
                activity.drawerLayout.openDrawer(activity.leftDrawer);
                activity.navigationButton.setActivated(true);
            }
        } else {
            // In menu modes 2 and 3 the button acts as a back button
            if (activity.backPressBlocked) {
                // While backPressBlocked is set, clicks in these modes do nothing.
                return;
            }
            activity.handleBack();
        }
    }
}
