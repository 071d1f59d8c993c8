/*
 * Listens to a slide animation on a schedule page's scroll view and chains a second, stored
 * animation after it. When the slide starts, it marks the host as animating and shows the
 * fragment's rows as loading. When it ends, it applies the week type for the given page to the
 * schedule fragment and then starts the stored animation on the same view.
 */
package app.schedule;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import eu.peldarel.remoapp.MainActivity;

import schedule.Weekday;

public final class TranslateAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final SlideAnimator host;
    public final Weekday page;
    public final ScrollView scrollView;
    public final Animation animation;

    public TranslateAnimationListener(SlideAnimator host, Weekday page, ScrollView scrollView, TranslateAnimation animation, int mode) {
        this.mode = mode;
        this.host = host;
        this.page = page;
        this.scrollView = scrollView;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        View scrollView = this.scrollView;
        Weekday page = this.page;
        // Both mode values take the same path, so the page content is switched before the
        // follow-up animation begins.
        switch (mode) {
            case 0:
                MainActivity.scheduleTimerFragment.applyWeekType(page);
                scrollView.startAnimation(this.animation);
                return;
            default:
                MainActivity.scheduleTimerFragment.applyWeekType(page);
                scrollView.startAnimation(this.animation);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        int mode = this.mode;
        SlideAnimator host = this.host;
        // In the shown code, ScrollAnimationListener is where both of these flags are cleared
        // again.
        switch (mode) {
            case 0:
                host.animating = true;
                MainActivity.scheduleTimerFragment.setRowsLoading(true);
                return;
            default:
                host.animating = true;
                MainActivity.scheduleTimerFragment.setRowsLoading(true);
                return;
        }
    }
}
