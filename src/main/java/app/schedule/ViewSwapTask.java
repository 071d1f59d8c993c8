/*
 * Runnable that applies one change to the schedule screen's views, chosen by step: 0 hides the
 * progress indicator, 1 clears the content and shows the week bar, and any other value shows a
 * freshly built row view.
 */
package app.schedule;

import android.view.View;

public final class ViewSwapTask implements Runnable {
    public final int step;
    public final ScheduleTimerFragment screen;

    public ViewSwapTask(ScheduleTimerFragment screen, int step) {
        this.step = step;
        this.screen = screen;
    }


    @Override
    public final void run() {
        switch (step) {
            case 0:
                screen.activity.setProgressVisible(false);
                break;
            case 1:
                screen.scrollView.removeAllViews();
                screen.weekBarLayout.setVisibility(View.VISIBLE);
                screen.refreshRequested = false;
                break;
            // Any step besides 0 and 1, such as 2 or -1, lands here, and refreshRequested is left
            // as it is.
            default:
                screen.scrollView.removeAllViews();
                screen.scrollView.addView(screen.rowFactory.createView());
                screen.weekBarLayout.setVisibility(View.GONE);
        }
    }
}
