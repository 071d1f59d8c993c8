package u;

import android.view.View;

import app.control.UnitStatus;
import app.firmware2.RemoteTaskHandler;
import app.res.ColorResolver;
import app.schedule.TimerUnitView;

import eu.peldarel.remoapp.R;

import java.util.HashMap;

/** Shows a unit's status on its row once TimerUnitView.refreshStatus has resolved it; mode 3: a schedule timer row. */
public final class StatusUiTask implements Runnable {
    public final TimerUnitView row;
    public final UnitStatus status;
    public final HashMap values;
    public final int mode;

    public StatusUiTask(TimerUnitView row, UnitStatus status, HashMap values, int mode) {
        this.row = row;
        this.status = status;
        this.values = values;
        this.mode = mode;
    }

    @Override
    public final void run() {
        TimerUnitView row = this.row;
        int icon;
        switch (this.status.ordinal()) {
            case 0:
            case 3:
            case 4:
            case 9:
                icon = R.drawable.icon_error;
                break;
            case 1:
                icon = R.drawable.icon_lock;
                break;
            case 2:
                icon = R.drawable.icon_info;
                break;
            case 5:
                row.holidayIcon.setImageResource(R.drawable.icon_holiday_2);
                row.holidayIcon.setVisibility(View.VISIBLE);
                icon = 0;
                break;
            default:
                icon = 0;
                break;
        }
        if (icon != 0) {
            // the row cannot show a schedule: grey it out and say why
            row.statusIcon.setImageResource(icon);
            row.statusIcon.setVisibility(View.VISIBLE);
            row.unitIcon.setImageResource(new RemoteTaskHandler().getGrayIconRes(row.iconId, row.unit));
            row.unitNameText.setTextColor(ColorResolver.getColor(row.activity, R.color.grayOut));
            row.timeLineLayout.setVisibility(View.GONE);
            row.notTimerLayout.setVisibility(View.GONE);
            row.timerViewLayout.setVisibility(View.GONE);
            row.addZone.setVisibility(View.GONE);
            row.accordionZone.setVisibility(View.GONE);
        }
        if (this.values != null && "1".equals(this.values.get("lpw_flag"))
                && !"".equals(row.unit.config.params.get("lpw")) && row.unit.config.params.containsKey("lpw")) {
            row.authorizedIcon.setImageResource(R.drawable.icon_lock_2);
            row.authorizedIcon.setVisibility(View.VISIBLE);
        }
    }
}
