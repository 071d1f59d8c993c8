/*
 * Posts a UiTaskRunnable, built from 1 and this listener, to MainActivity.mainHandler on each
 * click, so the work runs later on that handler's thread rather than inside onClick.
 */
package app.schedule;

import android.os.Handler;
import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class ScheduleRefreshClickListener implements View.OnClickListener {

    public final TimerUnitView fragment;

    public ScheduleRefreshClickListener(TimerUnitView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View button) {
        Handler handler = MainActivity.mainHandler;
        Runnable task = new UiTaskRunnable(1, this);
        // The clicked view is ignored, and each click posts a new task, so quick repeated clicks
        // queue repeated runs.
        handler.post(task);
    }
}
