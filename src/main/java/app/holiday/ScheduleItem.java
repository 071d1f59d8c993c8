package app.holiday;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import app.codec.UnitInfo;

/** A unit's row on the holiday screen; its check mark shows that the unit is in holiday mode (en_hol=1). */
public final class ScheduleItem {
    public Activity activity;
    public UnitInfo unitInfo;
    public View itemView;
    public HashMap basicInfo;
    public ImageView iconView;
    public ImageView checkBox;
    public String unitName;
    public String date;

    public final void setHoliday(boolean holiday) {
        ImageView checkBox = this.checkBox;
        checkBox.post(() -> checkBox.setVisibility(holiday ? View.VISIBLE : View.INVISIBLE));
    }
}
