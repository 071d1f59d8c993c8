/*
 * Click handler for one unit row in the demand setting list: it opens an edit screen for that
 * row's unit, tied to the parent fragment's adapter.
 */
package app.powersaving;

import android.view.View;

public final class DayItemClickListener implements View.OnClickListener {
    public final DemandSettingFragment parent;
    public final PowerSavingUnitView item;

    public DayItemClickListener(DemandSettingFragment parent, PowerSavingUnitView item) {
        this.parent = parent;
        this.item = item;
    }

    /**
     * A new edit fragment is built on each click and pushed through the parent's activity, so
     * parent.activity must already be set, which happens in the parent's onCreateView.
     */
    @Override
    public void onClick(View view) {
        PowerSavingEditFragment f = new PowerSavingEditFragment();
        f.setup(this.parent.adapter, item);
        parent.activity.pushFragment(f);
    }
}
