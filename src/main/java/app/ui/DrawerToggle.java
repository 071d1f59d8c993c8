package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import eu.peldarel.remoapp.MainActivity;

/** The side drawer's toggle: the navigation button shows whether the drawer is open, the menu the current screen. */
public final class DrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity activity;

    public DrawerToggle(MainActivity activity, Activity host, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(host, drawerLayout, openRes, closeRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        this.activity.applyLayoutBackgrounds();
        this.activity.navigationButton.setActivated(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        this.activity.navigationButton.setActivated(false);
    }
}
