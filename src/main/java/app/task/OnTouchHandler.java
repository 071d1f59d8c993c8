package app.task;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import app.powersaving.DemandSettingFragment;
import app.powersaving.ScheduleEditFragment;
import app.res.ColorResolver;
import app.setup.WifiConnectionsFragment;
import app.setup.WlanInfoClickListener;
import app.util.ViewUtils;

import consumption.ConsumptionListFragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import network.settings.SsidPasswordFragment;

/**
 * Shows that a view is pressed while the finger is on it; {@code mode} selects the view.
 * <p>
 * 1 — the navigation button of MainActivity's action bar.
 * 2 — the "all units" row of the consumption list.
 * 3 — the delete button of a power saving timer (the fragment's own touch handling).
 * 4 — a unit row of the demand settings.
 * 7 — a network row of the Wi-Fi list.
 * 9 — the save button of the Wi-Fi password screen.
 * 10 — the scan button of the Wi-Fi list.
 * The touch is never consumed, so the view's click listener still runs.
 */
public final class OnTouchHandler implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public OnTouchHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 1:
                highlight(view, event, (MainActivity) this.target, R.color.touch_Layout_color_with_alpha, 0);
                break;
            case 2:
                highlight(view, event, ((ConsumptionListFragment) this.target).activity, R.color.unit_tap_backgroundColor, 0);
                break;
            case 3:
                ((ScheduleEditFragment) this.target).onTouch(view, event);
                break;
            case 4: {
                Context context = ((DemandSettingFragment) this.target).activity;
                highlight(view, event, context, R.color.unit_tap_backgroundColor, ColorResolver.getColor(context, R.color.background));
                break;
            }
            case 7: {
                Context context = ((WlanInfoClickListener) this.target).activity;
                highlight(view, event, context, R.color.unit_tap_backgroundColor, ColorResolver.getColor(context, R.color.unit_backgroundColor));
                break;
            }
            case 9:
                if (view.isEnabled()) {
                    boolean held = event.getAction() == MotionEvent.ACTION_DOWN
                            || (event.getAction() == MotionEvent.ACTION_MOVE && ViewUtils.isTouchInside(view, event));
                    ((ImageButton) view).setImageResource(held ? R.drawable.icon_save_hld : R.drawable.icon_save);
                }
                break;
            default: {
                Context context = ((WifiConnectionsFragment) this.target).activity;
                highlight(view, event, context, R.color.unit_tap_backgroundColor, ColorResolver.getColor(context, R.color.unit_backgroundColor));
            }
        }
        return false;
    }

    // Tap colour while pressed; the normal colour once the finger leaves the view or lifts.
    private static void highlight(View view, MotionEvent event, Context context, int tapColorId, int normalColor) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(ColorResolver.getColor(context, tapColorId));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_MOVE && !ViewUtils.isTouchInside(view, event))) {
            view.setBackgroundColor(normalColor);
        }
    }
}
