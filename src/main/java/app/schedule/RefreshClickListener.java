/*
 * Handles a click by sending timer info for each checked timer button of the fragment. The whole
 * click is skipped while the fragment is updating, and a time conflict shows a dialog instead of
 * sending anything.
 */
package app.schedule;

import android.view.View;

import java.util.Iterator;

public final class RefreshClickListener implements View.OnClickListener {
    public final ScheduleEditFragment fragment;

    public RefreshClickListener(ScheduleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ScheduleEditFragment frag = this.fragment;
        if (frag.updating) {
            return;
        }
        if (frag.hasTimeConflict()) {
            frag.showTimeConflictDialog();
            return;
        }
        if (frag.timerViews.size() > 0) {
            Iterator<TimerButton> iterator = frag.timerViews.iterator();
            while (iterator.hasNext()) {
                // Unchecked buttons are removed from the fragment's own list, not a copy, so they
                // are gone after this click.
                if (!iterator.next().checked) {
                    iterator.remove();
                }
            }
        }
        for (int i = 0; i < frag.timerViews.size(); i++) {
            frag.sendTimerInfo(
                    frag.timerViews.get(i).controller.unit,
                    frag.timerViews.get(i).controller.scheduleHolder,
                    frag.timerViews.get(i).controller.timeLineChanged);
        }
    }
}
