/*
 * Runs a stepwise animation sequence by reacting to the end of each step. Each end advances the
 * host's shared offsetY counter and, while steps remain, asks the host to run the next step in the
 * chosen direction. Once the counter reaches count, it ends the sequence by clearing
 * host.animating and turning off the schedule fragment's row-loading state.
 */
package app.schedule;

import android.view.animation.Animation;
import android.widget.ScrollView;

import eu.peldarel.remoapp.MainActivity;

import schedule.Weekday;

public final class ScrollAnimationListener implements Animation.AnimationListener {
    /**
     * Direction selector: 0 continues with animateNext, and any other value continues with
     * animatePrevious.
     */
    public final int mode;
    public final SlideAnimator host;
    public final int count;
    public final int offset;
    public final Weekday page;
    public final ScrollView scrollView;

    public ScrollAnimationListener(SlideAnimator host, int count, int offset, Weekday page, ScrollView scrollView, int mode) {
        this.mode = mode;
        this.host = host;
        this.count = count;
        this.offset = offset;
        this.page = page;
        this.scrollView = scrollView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        ScrollView scrollView = this.scrollView;
        Weekday page = this.page;
        int offset = this.offset;
        int count = this.count;
        SlideAnimator host = this.host;
        switch (mode) {
            case 0:
                {
                    // Example with count 3 and offsetY 0: the first two ends store 1 and 2 and
                    // start another step each. The third end computes 3, which is not below 3, so
                    // the sequence stops and offsetY stays 2.
                    int i = host.offsetY + 1;
                    if (i < count) {
                        host.offsetY = i;
                        host.animateNext(offset, count, page, scrollView);
                    } else {
                        host.animating = false;
                        MainActivity.scheduleTimerFragment.setRowsLoading(false);
                    }
                    return;
                }
            default:
                {
                    int i = host.offsetY + 1;
                    if (i < count) {
                        host.offsetY = i;
                        host.animatePrevious(offset, count, page, scrollView);
                    } else {
                        host.animating = false;
                        MainActivity.scheduleTimerFragment.setRowsLoading(false);
                    }
                    return;
                }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
