/*
 * Swaps a scroll view's content with a two-stage horizontal slide. An outgoing TranslateAnimation
 * starts at once, and its listener is handed the incoming animation, the weekday and the view. The
 * incoming animation's listener gets both ints as well. The two directions mirror each other in
 * their offsets and in the 0 or 1 passed to each listener.
 */
package app.schedule;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import schedule.Weekday;

public final class SlideAnimator {
    public int offsetX;
    public int offsetY;
    public boolean animating;

    /** The same under the names other callers use. */
    public final void animateNext(int i, int i2, Weekday weekday, ScrollView scrollView) {
        slideLeft(i, i2, weekday, scrollView);
    }

    public final void animatePrevious(int i, int i2, Weekday weekday, ScrollView scrollView) {
        slideRight(i, i2, weekday, scrollView);
    }

    public final void slideLeft(int i, int i2, Weekday weekday, ScrollView scrollView) {
        TranslateAnimation translateAnimation = new TranslateAnimation(-1000.0f, 0.0f, 0.0f, 0.0f);
        // Both stages last 100 / i2 ms in integer division: an i2 of 4 gives 25 ms, any i2 above
        // 100 gives 0 ms, and an i2 of 0 throws ArithmeticException.
        translateAnimation.setDuration(100 / i2);
        translateAnimation.setAnimationListener(new ScrollAnimationListener(this, i2, i, weekday, scrollView, 0));
        // The outgoing stage moves the view from its place to 1000 px right, while the incoming
        // one starts 1000 px left and ends at rest.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 1000.0f, 0.0f, 0.0f);
        translateAnimation2.setDuration(100 / i2);
        translateAnimation2.setAnimationListener(new TranslateAnimationListener(this, weekday, scrollView, translateAnimation, 0));
        scrollView.startAnimation(translateAnimation2);
    }

    public final void slideRight(int i, int i2, Weekday weekday, ScrollView scrollView) {
        TranslateAnimation translateAnimation = new TranslateAnimation(1000.0f, 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(100 / i2);
        translateAnimation.setAnimationListener(new ScrollAnimationListener(this, i2, i, weekday, scrollView, 1));
        // This mirrors the other direction: the view moves out to 1000 px left and comes back in
        // from 1000 px right.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, -1000.0f, 0.0f, 0.0f);
        translateAnimation2.setDuration(100 / i2);
        translateAnimation2.setAnimationListener(new TranslateAnimationListener(this, weekday, scrollView, translateAnimation, 1));
        scrollView.startAnimation(translateAnimation2);
    }
}
