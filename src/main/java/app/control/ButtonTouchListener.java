/*
 * Touch listener that gives pressed-state feedback. Mode 0 swaps a reload ImageButton between its
 * normal and held icons. Any other mode tints a FrameLayout row with the tap colour, read through
 * the hosting WifiConnectionsFragment's activity. It always returns false, so the touch is not
 * consumed and the view's own handling, including its click listener, still runs.
 */
package app.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.R;

import app.res.ColorResolver;
import app.util.ViewUtils;
import app.setup.WifiConnectionsFragment;

public final class ButtonTouchListener implements View.OnTouchListener {
    public final int mode;

    public final Fragment fragment;
    public final View view;

    /**
     * For mode 0 the view must be an ImageButton; for other modes it must be a FrameLayout and the
     * fragment a WifiConnectionsFragment, or the casts throw ClassCastException.
     */
    public ButtonTouchListener(Fragment fragment, View view, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case BUTTON_REAUTHENTICATE:
                // This check runs before the action checks, so a move that leaves the button
                // resets the icon, while the down and up checks below set the final image for
                // those actions.
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((ImageButton) view).setImageResource(R.drawable.icon_reload);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton) view).setImageResource(R.drawable.icon_reload_hld);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton) view).setImageResource(R.drawable.icon_reload);
                }
                break;
            default:
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((FrameLayout) view).setBackgroundColor(ColorResolver.getColor(((WifiConnectionsFragment) fragment).activity, R.color.unit_backgroundColor));
                }

                // Cancel, up and moving outside the view all restore the normal background; only
                // down shows the tap colour.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((FrameLayout) view).setBackgroundColor(ColorResolver.getColor(((WifiConnectionsFragment) fragment).activity, R.color.unit_backgroundColor));
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((FrameLayout) view).setBackgroundColor(ColorResolver.getColor(((WifiConnectionsFragment) fragment).activity, R.color.unit_tap_backgroundColor));
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((FrameLayout) view).setBackgroundColor(ColorResolver.getColor(((WifiConnectionsFragment) fragment).activity, R.color.unit_backgroundColor));
                }
                break;
        }

        return false;
    }

    private static final int BUTTON_REAUTHENTICATE = 0;
}
