package app.setup;

import android.view.View;

import app.schedule.UiTaskRunnable;

import eu.peldarel.remoapp.MainActivity;

/** The RUN LED still blinks: the adapter did not return to run mode (the error dialog, then the AP mode guide). */
public final class BlinkingClickListener implements View.OnClickListener {
    public final RunApFragment fragment;

    public BlinkingClickListener(RunApFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainActivity.mainHandler.post(new UiTaskRunnable(15, this.fragment));
    }
}
