package app.unitlist;

import android.view.MotionEvent;
import android.view.View;

import app.util.ViewUtils;

import eu.peldarel.remoapp.R;

/** Shows the held icon while a button of the demo list is pressed: 0 — all on, 1 — all off, 2 — the menu. */
public final class RefreshRunnable implements View.OnTouchListener {
    public final DemoUnitListFragment fragment;
    public final int mode;

    public RefreshRunnable(DemoUnitListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        DemoUnitListFragment fragment = this.fragment;
        boolean held = event.getAction() == MotionEvent.ACTION_DOWN
                || (event.getAction() == MotionEvent.ACTION_MOVE && ViewUtils.isTouchInside(view, event));
        switch (this.mode) {
            case 0:
                if (held) {
                    fragment.allOnButton.setImageResource(fragment.allOnCurrentIcon == fragment.mixIcon ? fragment.mixHoldIcon : fragment.onHoldIcon);
                } else {
                    fragment.allOnButton.setImageResource(fragment.allOnCurrentIcon);
                }
                break;
            case 1:
                fragment.allOffButton.setImageResource(held ? fragment.offHoldIcon : fragment.allOffCurrentIcon);
                break;
            default:
                fragment.menuButton.setImageResource(held ? R.drawable.icon_more_hld : R.drawable.icon_more);
                break;
        }
        return false;
    }
}
