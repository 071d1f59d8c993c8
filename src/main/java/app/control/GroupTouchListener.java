/*
 * Drives the pressed look of a unit group's three image controls: index 0 serves the accordion
 * touch area, 1 the power-on button and 2 the power-off button, each reading and writing icons on
 * the shared UnitGroup. A press shows the held icon, and a cancel or a touch outside the view
 * restores the resting icon. A release starts a DelayedTask with code 10, 11 or 12 and this
 * listener. Each branch returns false, so the view's click listener, which is the UnitGroup, still
 * receives the click.
 */
package app.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.util.ViewUtils;
import app.worker.DelayedTask;

import eu.peldarel.remoapp.R;

public final class GroupTouchListener implements View.OnTouchListener {

    /**
     * Chosen by UnitGroup when it attaches the listener; it decides which control is handled and
     * which DelayedTask code is used.
     */
    public final int index;
    public final UnitGroup unitGroup;

    public GroupTouchListener(UnitGroup unitGroup, int i) {
        index = i;
        this.unitGroup = unitGroup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i2;
        int i4;
        int i5;
        int i6;
        int i = index;
        UnitGroup unitGroup = this.unitGroup;
        switch (i) {
            case 0:
                // This check runs before the action is read, so a touch outside the area resets to
                // the open or closed icon that matches expanded.
                if (!ViewUtils.isTouchInside(view, motionEvent)) {
                    if (unitGroup.expanded) {
                        i2 = R.drawable.icon_accordion_open;
                    } else {
                        i2 = R.drawable.icon_accordion_close;
                    }
                    unitGroup.accordionIcon.setImageResource(i2);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (unitGroup.expanded) {
                        i5 = R.drawable.icon_accordion_open_hld;
                    } else {
                        i5 = R.drawable.icon_accordion_close_hld;
                    }
                    unitGroup.accordionIcon.setImageResource(i5);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    new DelayedTask(10, this).start();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    ImageView imageView = unitGroup.accordionIcon;
                    if (unitGroup.expanded) {
                        i4 = R.drawable.icon_accordion_open;
                    } else {
                        i4 = R.drawable.icon_accordion_close;
                    }
                    imageView.setImageResource(i4);
                }
                return false;
            case 1:
                if (!ViewUtils.isTouchInside(view, motionEvent)) {
                    unitGroup.powerOnButton.setImageResource(unitGroup.currentPowerIcon);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ImageView imageView2 = unitGroup.powerOnButton;
                    // When the resting icon is the mixed one, the held mixed icon is shown,
                    // otherwise the held on icon; for example, a group with some units on and some
                    // off presses as mixed.
                    if (unitGroup.currentPowerIcon == unitGroup.iconMix) {
                        i6 = unitGroup.iconMixHeld;
                    } else {
                        i6 = unitGroup.iconOnHeld;
                    }
                    imageView2.setImageResource(i6);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    new DelayedTask(11, this).start();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    unitGroup.powerOnButton.setImageResource(unitGroup.currentPowerIcon);
                }
                return false;
            // Any index other than 0 or 1 drives the power-off button, which has a single held
            // icon.
            default:
                if (!ViewUtils.isTouchInside(view, motionEvent)) {
                    unitGroup.powerOffButton.setImageResource(unitGroup.currentOffIcon);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    unitGroup.powerOffButton.setImageResource(unitGroup.iconOffHeld);
                    return false;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    new DelayedTask(12, this).start();
                    return false;
                } else if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
                    // Moves and other actions leave the icon as it is.
                    return false;
                } else {
                    unitGroup.powerOffButton.setImageResource(unitGroup.currentOffIcon);
                    return false;
                }
        }
    }
}
