/*
 * Touch listener for the unit list controls. Mode 1 drives the all-on icon, mode 2 the all-off
 * icon, mode 0 the wlan button background, and any other mode the menu button. Hold images appear
 * on ACTION_DOWN. For the all-on and all-off icons, ACTION_UP starts a DelayedTask carrying this
 * listener and sets no image here. It always returns false, leaving the touch to the view's own
 * handling.
 */
package app.control;

import android.view.MotionEvent;
import android.view.View;

import eu.peldarel.remoapp.R;

import app.res.ColorResolver;
import app.worker.DelayedTask;
import app.util.ViewUtils;

public final class TouchFeedbackListener implements View.OnTouchListener {

     public final UnitListFragment host;
     public final int mode;

    public TouchFeedbackListener(UnitListFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The default label comes first, but Java still matches cases 0, 1 and 2 by value, so only
        // other mode values reach it.
        switch (this.mode) {
            default:
                // Moving outside the view and ACTION_UP both restore the normal menu icon.
                if (!ViewUtils.isTouchInside(v, event)) {
                    host.menuButton.setImageResource(R.drawable.icon_more);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    host.menuButton.setImageResource(R.drawable.icon_more_hld);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.menuButton.setImageResource(R.drawable.icon_more);
                }
                break;
            case FEEDBACK_ALL_ON:
                if (!ViewUtils.isTouchInside(v, event)) {
                    // Restores whichever icon the host currently shows, so both mixed and plain
                    // states come back after a drag off the icon.
                    host.allOnIcon.setImageResource(host.currentAllOnIcon);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // When the host shows the mixed icon, the mixed hold image is used; any other
                    // state gets the plain on-hold image.
                    if (host.currentAllOnIcon == host.iconMix) {
                        host.allOnIcon.setImageResource(host.iconMixHold);
                    } else {
                        host.allOnIcon.setImageResource(host.iconOnHold);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    DelayedTask delayedTask;
                    // The task gets the code 16 and this listener; the all-off branch uses 17.
                    delayedTask = new DelayedTask(16, this);
                    delayedTask.start();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    host.allOnIcon.setImageResource(host.currentAllOnIcon);
                }
                break;
            case FEEDBACK_ALL_OFF:
                if (!ViewUtils.isTouchInside(v, event)) {
                    host.allOffIcon.setImageResource(host.currentAllOffIcon);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    host.allOffIcon.setImageResource(host.iconOffHold);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    DelayedTask delayedTask;
                    delayedTask = new DelayedTask(17, this);
                    delayedTask.start();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    host.allOffIcon.setImageResource(host.currentAllOffIcon);
                }
                break;
            case FEEDBACK_DRAWER:
                if (!ViewUtils.isTouchInside(v, event)) {
                    // Leaving the view, cancel and up all restore the plain background; only down
                    // shows the tap colour.
                    host.wlanButton.setBackgroundColor(ColorResolver.getColor(host.activity, R.color.background));
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    host.wlanButton.setBackgroundColor(ColorResolver.getColor(host.activity, R.color.background));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    host.wlanButton.setBackgroundColor(ColorResolver.getColor(host.activity, R.color.unit_tap_backgroundColor));
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    host.wlanButton.setBackgroundColor(ColorResolver.getColor(host.activity, R.color.background));
                }
                break;
        }
        return false;
    }

    private static final int FEEDBACK_ALL_ON = 1;
    private static final int FEEDBACK_ALL_OFF = 2;
    /**
     * This constant is package-visible, unlike the other two mode constants, so other classes in
     * app.control can name the drawer mode.
     */
    static final int FEEDBACK_DRAWER = 0;
}
