package i;

import android.view.ViewTreeObserver;

import app.schedule.TimerUnitView;

/**
 * Runs once a view has been laid out; {@code mode} 4: the time line of a schedule row is drawn when its
 * base line has its size, if the row shows a schedule.
 */
public final class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;

    public GlobalLayoutCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        TimerUnitView row = (TimerUnitView) this.target;
        row.baseTimeLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (row.daySchedule != null && row.showSwitchState) {
            row.drawTimeLine();
        }
    }
}
