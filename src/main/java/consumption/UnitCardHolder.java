package consumption;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.codec.UnitInfo;
import app.firmware2.RemoteTaskHandler;
import app.res.ColorResolver;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/**
 * A unit's row on the consumption list (app.task.TaskRunner case 9). A unit in a normal state is selected: it
 * counts in the all-units graph, and a tap opens its own graph.
 */
public final class UnitCardHolder {
    public boolean selected;
    public boolean hasIssue;
    public MainActivity activity;
    public RemoteTaskHandler iconProvider;
    public UnitInfo unit;
    public LinearLayout layout;
    public HashMap basicInfo;
    public ImageView iconView;
    public TextView nameView;
    public ImageView stateView;
    public ImageView authorizedView;
    public View rootView;

    /** The number of the unit's icon (basic info "icon"). */
    public final int getContext() {
        try {
            return Integer.parseInt((String) this.basicInfo.get("icon"));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /** The row of a unit whose figures can be shown. */
    public final void showNormal() {
        this.selected = true;
        this.stateView.setVisibility(View.GONE);
        this.layout.setOnTouchListener(new TouchHighlightListener(this, this.layout, false, 0));
        this.layout.setOnClickListener(new OpenClickListener(this));
    }

    /** The unit was unlocked (PIN accepted): its row shows it as a normal unit. */
    public final void reset() {
        this.hasIssue = false;
        this.iconView.setImageResource(this.iconProvider.getIconRes(getContext(), this.unit));
        this.nameView.setTextColor(ColorResolver.getColor(this.activity, R.color.textColor));
        showNormal();
        ConsumptionListFragment list = MainActivity.consumptionFragment;
        if (!list.selectedUnits.contains(this.unit)) {
            list.selectedUnits.add(this.unit);
        }
    }
}
