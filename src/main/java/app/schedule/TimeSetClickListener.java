/*
 * Opens the edit fragment's time dialog preset to the fragment's stored hour and minute, so each
 * click shows the currently chosen time.
 */
package app.schedule;

import android.view.View;

public final class TimeSetClickListener implements View.OnClickListener {
    public final ScheduleEditFragment holder;

    public TimeSetClickListener(ScheduleEditFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ScheduleEditFragment holder = this.holder;
        holder.timerDialog.updateTime(holder.hour, holder.minute);
        holder.timerDialog.show();
    }
}
