/*
 * Reloads the schedule on click, dropping clicks within 1500 ms of the last accepted one, tracked
 * in the screen's lastRefresh field.
 */
package app.schedule;

import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {
    public final ScheduleTimerFragment screen;

    public DebouncedClickListener(ScheduleTimerFragment scheduleTimerFragment) {
        this.screen = scheduleTimerFragment;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        long timeLeft =  now - this.screen.lastRefresh;
        // For example, lastRefresh 10000 and a click at 11200 give 1200, so the click is ignored
        // and lastRefresh stays unchanged.
        if (timeLeft > 1500) {
            this.screen.lastRefresh = now;
            this.screen.activity.setProgressVisible(true);
            this.screen.stopPolling();
            this.screen.loadSchedule();
        }
    }
}
