package app.control;

import android.view.MotionEvent;
import android.view.View;

import app.util.ViewUtils;
import app.worker.DelayedTask;

import eu.peldarel.remoapp.R;

import androidx.core.content.ContextCompat;

/**
 * Pressed-state feedback for one unit row. Index 0 is the row background, 1 the on button, and any
 * other value the off button. onTouch always returns false, so clicks on the same views still
 * fire.
 */
public final class UnitTouchListener implements View.OnTouchListener {

    public final int index;

    public final UnitView unitView;

    public UnitTouchListener(UnitView unitView, int i) {
        index = i;
        this.unitView = unitView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = index;
        UnitView unitView = this.unitView;
        switch (i) {
            case 0:
                // Leaving the view, cancel and release restore the normal background, and down
                // sets the tap color. The release check comes last because it is the only one that
                // ends the method early.
                if (!ViewUtils.isTouchInside(view, motionEvent)) {
                    unitView.mainFrame.setBackgroundColor(ContextCompat.getColor(unitView.activity, R.color.unit_backgroundColor));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    unitView.mainFrame.setBackgroundColor(ContextCompat.getColor(unitView.activity, R.color.unit_backgroundColor));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    unitView.mainFrame.setBackgroundColor(ContextCompat.getColor(unitView.activity, R.color.unit_tap_backgroundColor));
                }
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                unitView.mainFrame.setBackgroundColor(ContextCompat.getColor(unitView.activity, R.color.unit_backgroundColor));
                return false;
            case 1:
                if (!ViewUtils.isTouchInside(view, motionEvent)) {
                    unitView.onButton.setImageResource(unitView.currentPowerIcon);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The unit's on button always uses iconOnHold. The group button instead picks
                    // a mixed held image.
                    unitView.onButton.setImageResource(unitView.iconOnHold);
                    return false;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Release goes to DelayedTask code 8 for on and code 9 for off instead of
                    // restoring the image here.
                    new DelayedTask(8, this).start();
                    return false;
                } else if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
                    return false;
                } else {
                    unitView.onButton.setImageResource(unitView.currentPowerIcon);
                    return false;
                }
            default:
                if (!ViewUtils.isTouchInside(view, motionEvent)) {
                    unitView.offButton.setImageResource(unitView.currentOffIcon);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    unitView.offButton.setImageResource(unitView.iconOffHold);
                    return false;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    new DelayedTask(9, this).start();
                    return false;
                } else if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
                    return false;
                } else {
                    unitView.offButton.setImageResource(unitView.currentOffIcon);
                    return false;
                }
        }
    }
}
