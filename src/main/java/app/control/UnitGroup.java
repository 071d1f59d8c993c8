/*
 * Builds and manages one collapsible group row of units in the remote-control list. The
 * constructor inflates the row and picks the region's icon set. It attaches itself as click
 * listener, and GroupTouchListener instances as touch listeners, to the touch area and both power
 * buttons. The units list of UnitView rows is the shared state: rebuild, refreshIcons and the
 * removal helpers read it. The power-on and power-off clicks change each unit's state, then
 * schedule a GroupDelayedTask on timer one second later. currentPowerIcon and currentOffIcon hold
 * the resting icons the touch listener restores after a press.
 */
package app.control;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.task.TaskRunner;

import consumption.EntryComparator;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;

public final class UnitGroup implements View.OnClickListener {

    /**
     * UnitView rows of this group; rebuild's sort sets their order, and the helpers compare
     * entries by unit.unitId.
     */
    public final ArrayList units = new ArrayList();
    public final String name;
    public final LinearLayout groupLayout;
    // the group's view under the names the unit lists read
    public final LinearLayout root, view;
    public final LinearLayout unitList;
    public final ImageView accordionIcon;
    public final ImageView warningIcon;
    public final ImageView powerOnButton;
    public final ImageView powerOffButton;
    public final FrameLayout touchArea;
    public final TextView unitCount;
    public final int iconOn;
    public final int iconOnHeld;
    public final int iconOnSelect;
    public final int iconOff;
    public final int iconMix;
    public final int iconMixHeld;
    public final int iconOffHeld;
    public final int iconOffSelect;
    public final MainActivity activity;
    /**
     * Replaced rather than reused after each cancel, because a cancelled java.util.Timer rejects
     * new tasks.
     */
    public Timer timer;
    /**
     * Starts true, so the row is created open; onClick flips it.
     */
    public boolean expanded = true;
    /**
     * Both stay 0 until refreshIcons or updatePowerIcons runs; onClick compares them against the
     * select icons.
     */
    public int currentPowerIcon;
    public int currentOffIcon;

    public UnitGroup(String name, LayoutInflater layouts, MainActivity mainActivity) {
        activity = mainActivity;
        timer = new Timer();
        mainActivity.getClass();
        // Only region "jp" gets the jp icon set; every other region uses the eu set.
        if (MainActivity.sessionManager.region.toString().equals("jp")) {
            this.iconOn = R.drawable.icon_on_jp;
            this.iconOnHeld = R.drawable.icon_on_hld_jp;
            this.iconOnSelect = R.drawable.icon_on_slct_jp;
            this.iconMix = R.drawable.icon_mix_jp;
            this.iconMixHeld = R.drawable.icon_mix_hld_jp;
            this.iconOff = R.drawable.icon_off_jp;
            this.iconOffHeld = R.drawable.icon_off_hld_jp;
            this.iconOffSelect = R.drawable.icon_off_slct_jp;
        } else {
            this.iconOn = R.drawable.icon_on_eu;
            this.iconOnHeld = R.drawable.icon_on_hld_eu;
            this.iconOnSelect = R.drawable.icon_on_slct_eu;
            this.iconMix = R.drawable.icon_mix_eu;
            this.iconMixHeld = R.drawable.icon_mix_hld_eu;
            this.iconOff = R.drawable.icon_off_eu;
            this.iconOffHeld = R.drawable.icon_off_hld_eu;
            this.iconOffSelect = R.drawable.icon_off_slct_eu;
        }

        this.name = name;
        this.groupLayout = (LinearLayout) layouts.inflate(R.layout.unit_list_group, null);
        this.root = this.view = this.groupLayout;
        LinearLayout linearLayout = this.groupLayout;
        this.unitList = (LinearLayout) linearLayout.findViewById(R.id.unit_list);

        ((TextView) linearLayout.findViewById(R.id.group_name)).setText(name);
        this.unitCount = (TextView) this.groupLayout.findViewById(R.id.unit_cnt);
        this.accordionIcon = (ImageView) this.groupLayout.findViewById(R.id.accordion);
        this.touchArea = (FrameLayout) this.groupLayout.findViewById(R.id.touch_area);

        this.touchArea.setOnClickListener(this);

        this.touchArea.setOnTouchListener(new GroupTouchListener(this, 0));

        ImageView imageView = this.accordionIcon;

        int i2 = R.drawable.icon_accordion_open;

        if (!this.expanded) {
            i2 = R.drawable.icon_accordion_close;
        }

        imageView.setImageResource(i2);
        this.powerOnButton = (ImageView) this.groupLayout.findViewById(R.id.pow_on);
        // The initial icons show the all-off look: iconOn together with iconOffSelect.
        this.powerOnButton.setImageResource(this.iconOn);
        this.powerOnButton.setOnClickListener(this);

        this.powerOnButton.setOnTouchListener(new GroupTouchListener(this, 1));

        this.powerOffButton = (ImageView) this.groupLayout.findViewById(R.id.pow_off);
        this.powerOffButton.setImageResource(this.iconOffSelect);
        this.powerOffButton.setOnClickListener(this);

        this.powerOffButton.setOnTouchListener(new GroupTouchListener(this, 2));

        this.warningIcon = (ImageView) this.groupLayout.findViewById(R.id.warning);
        this.warningIcon.setImageResource(R.drawable.icon_warning);

    }

    // Waits until no unit of the group is pending, then posts the pending list to the main thread.
    public static void waitAndPostUnits(UnitGroup unitGroup) {
        unitGroup.activity.getClass();
        ArrayList arrayList;
        // The pending list comes from the demo fragment when the demo override is enabled,
        // otherwise from the regular fragment.
        if (MainActivity.sessionManager.demoOverride.enabled) {
            arrayList = MainActivity.demoRemoteControlFragment.pendingUnits;
        } else {
            arrayList = MainActivity.remoteControlFragment.pendingUnits;
        }
        boolean z = true;
        // Polls every 100 ms, blocking the calling thread, until no unit has pending set. After
        // the last check it still sleeps once more, while an empty group leaves at once through
        // the size test.
        while (z) {
            Iterator it = unitGroup.units.iterator();
            boolean z2 = false;
            while (true) {
                if (!it.hasNext()) {
                    z = z2;
                    break;
                } else if (((UnitView) it.next()).pending) {
                    z = true;
                    break;
                }
            }
            if (unitGroup.units.size() <= 0) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is printed and polling goes on.
                e.printStackTrace();
            }
        }
        // The list is read only after the wait; an empty list posts nothing, otherwise TaskRunner
        // code 29 receives it on the main thread.
        if (arrayList.size() > 0) {
            MainActivity.mainHandler.post(new TaskRunner(unitGroup, 29, arrayList));
        }
    }

    public final void rebuild() {
        // The layout is emptied and refilled so the views follow the freshly sorted order.
        this.unitList.removeAllViews();
        ArrayList arrayList = this.units;
        // Sorts the shared list in place with EntryComparator mode 7, so the index-based helpers
        // below see this order.
        Collections.sort(arrayList, new EntryComparator(7, this));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            UnitView unitView = (UnitView) it.next();
            // addView throws IllegalStateException for a view that still has a parent, so each row
            // is detached first; its visibility follows the current accordion state.
            unitView.detachView();
            unitView.setVisible(this.expanded);
            this.unitList.addView(unitView.rootView);
        }
        refreshIcons();
        // Width depends on the digit count: 9 units show "(9)" at unit_count_width_20, and 12
        // units show "(12)" at unit_count_width_28.
        if (arrayList.size() < 10) {
            this.unitCount.setWidth(this.activity.getResources().getDimensionPixelSize(R.dimen.unit_count_width_20));
        } else {
            this.unitCount.setWidth(this.activity.getResources().getDimensionPixelSize(R.dimen.unit_count_width_28));
        }
        TextView textView = this.unitCount;
        textView.setText("(" + arrayList.size() + ")");
    }

    public final void removeInvalidUnit() {
        ArrayList arrayList = this.units;
        // Scans from the end and removes only the first unit found whose name differs from the
        // group's, or that is locked, faulted or has groupEnabled off. For example, with A valid
        // and B and C locked, one call removes C and keeps B.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            if (!((UnitView) arrayList.get(size)).getUnitName().equals(this.name) || ((UnitView) arrayList.get(size)).locked || ((UnitView) arrayList.get(size)).faulted || !((UnitView) arrayList.get(size)).unit.groupEnabled) {
                arrayList.remove(size);
                return;
            }
        }
    }

    public final void retainUnits(ArrayList arrayList) {
        ArrayList arrayList2 = this.units;
        for (int size = arrayList2.size() - 1; size >= 0; size--) {
            // arrayList holds unit ids and indexOf compares with equals; walking backwards keeps
            // remove from skipping entries. An empty arrayList removes every unit.
            if (arrayList.indexOf(((UnitView) arrayList2.get(size)).unit.unitId) == -1) {
                arrayList2.remove(size);
            }
        }
    }

    public final boolean containsUnit(String unitId) {
        Iterator it = this.units.iterator();
        while (it.hasNext()) {
            if (((UnitView) it.next()).unit.unitId.equals(unitId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets both buttons and the resting icons for a group state: "0" gives iconOn with
     * iconOffSelect, "1" gives iconOnSelect with iconOff, and any other string changes nothing.
     */
    public final void updatePowerIcons(String str) {
        if (str.equals("0")) {
            this.currentOffIcon = this.iconOffSelect;
            this.currentPowerIcon = this.iconOn;
            this.powerOnButton.setImageResource(this.iconOn);
            this.powerOffButton.setImageResource(this.iconOffSelect);
        } else if (str.equals("1")) {
            this.currentPowerIcon = this.iconOnSelect;
            this.currentOffIcon = this.iconOff;
            this.powerOnButton.setImageResource(this.currentPowerIcon);
            this.powerOffButton.setImageResource(this.iconOff);
        }
    }

    public final void refreshIcons() {
        ArrayList arrayList = this.units;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // One unavailable unit hides both power buttons and shows the warning, skipping the
            // icon update below.
            if (((UnitView) it.next()).unavailable) {
                this.warningIcon.setVisibility(View.VISIBLE);
                this.powerOnButton.setVisibility(View.INVISIBLE);
                this.powerOffButton.setVisibility(View.INVISIBLE);
                return;
            }
        }
        this.warningIcon.setVisibility(View.INVISIBLE);
        this.powerOnButton.setVisibility(View.VISIBLE);
        this.powerOffButton.setVisibility(View.VISIBLE);
        // allOn stays false for an empty group
        boolean allOn = false;
        Iterator it2 = arrayList.iterator();
        // allOn ends true only if the list is non-empty and no state is "0", so a state other than
        // "0" or "1" still counts toward all on.
        while (it2.hasNext()) {
            if (((UnitView) it2.next()).powerState.equals("0")) {
                allOn = false;
                break;
            }
            allOn = true;
        }
        boolean anyOn = false;
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            if (((UnitView) it3.next()).powerState.equals("1")) {
                anyOn = true;
            }
        }
        // For example, states "1","1" pick the select-on look; "0","0" or an empty group pick the
        // all-off look; "1","0" picks the mixed icon with iconOff.
        if (allOn) {
            this.powerOnButton.setImageResource(this.iconOnSelect);
            this.powerOffButton.setImageResource(this.iconOff);
            this.currentPowerIcon = this.iconOnSelect;
            this.currentOffIcon = this.iconOff;
        } else if (!anyOn) {
            this.powerOnButton.setImageResource(this.iconOn);
            this.powerOffButton.setImageResource(this.iconOffSelect);
            this.currentPowerIcon = this.iconOn;
            this.currentOffIcon = this.iconOffSelect;
        } else {
            this.powerOnButton.setImageResource(this.iconMix);
            this.powerOffButton.setImageResource(this.iconOff);
            this.currentPowerIcon = this.iconMix;
            this.currentOffIcon = this.iconOff;
        }
    }

    // The names that the unit lists and SyncListener call.
    public final void refreshView() {
        rebuild();
    }

    public final void removeMatchingUnit() {
        removeInvalidUnit();
    }

    public final void removeUnitsNotIn(ArrayList arrayList) {
        retainUnits(arrayList);
    }

    public final boolean hasUnit(String unitId) {
        return containsUnit(unitId);
    }

    public final void updateButtonVisibility() {
        refreshIcons();
    }

    /**
     * Swaps in the new view at the index of the first entry with the same unitId; if none matches,
     * the list is left unchanged.
     */
    public final void replaceUnit(UnitView unitView) {
        ArrayList arrayList = this.units;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (((UnitView) arrayList.get(i2)).unit.unitId.equals(unitView.unit.unitId)) {
                arrayList.set(i2, unitView);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The three checks are separate ifs; only one matches, since this listener is attached
        // only to these three views.
        if (view == this.touchArea) {
            // Collapsing hides every unit row and shows the closed icon; expanding reverses both.
            if (this.expanded) {
                Iterator it = this.units.iterator();
                while (it.hasNext()) {
                    ((UnitView) it.next()).setVisible(false);
                }
                this.accordionIcon.setImageResource(R.drawable.icon_accordion_close);
                this.expanded = false;
            } else {
                Iterator it2 = this.units.iterator();
                while (it2.hasNext()) {
                    ((UnitView) it2.next()).setVisible(true);
                }
                this.accordionIcon.setImageResource(R.drawable.icon_accordion_open);
                this.expanded = true;
            }
        }
        // Ignored when the group already shows the select-on icon.
        if (view == this.powerOnButton && this.currentPowerIcon != this.iconOnSelect) {
            this.activity.getClass();
            // With terms accepted, the change goes through a yes/no dialog whose answer is handled
            // by GroupDialogListener indexes 0 and 1; otherwise it is applied at once below.
            if (MainActivity.sessionManager.isTermsAccepted()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setMessage(R.string.unit_control_start_group_dialog_msg);
                builder.setPositiveButton(R.string.common_yes, new GroupDialogListener(this, 0));
                builder.setNegativeButton(R.string.common_no, new GroupDialogListener(this, 1));
                builder.show();
            } else {
                // Cancelling discards any group task still scheduled on the old timer before this
                // change is applied.
                this.timer.cancel();
                ArrayList arrayList = this.units;
                Iterator it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    UnitView unitView = (UnitView) it3.next();
                    unitView.applyPowerState("1");
                    unitView.powerState = "1";
                    // pending marks units whose getPowerState still reports "0" after powerState
                    // was set; waitAndPostUnits waits on this flag.
                    if (unitView.getPowerState().equals("0")) {
                        unitView.pending = true;
                    } else {
                        unitView.pending = false;
                    }
                }
                // GroupDelayedTask mode 1 is scheduled to run one second later on the fresh Timer;
                // all buttons and this group's icons are switched right after scheduling.
                GroupDelayedTask delayedTask = new GroupDelayedTask(this, 1);
                this.timer = new Timer();
                this.timer.schedule(delayedTask, 1000);
                MainActivity.remoteControlFragment.updateAllButtons();
                updatePowerIcons("1");
            }
        }
        // Same flow for power off, using dialog listener indexes 2 and 3, state "0" and
        // GroupDelayedTask mode 0.
        if (view == this.powerOffButton && this.currentOffIcon != this.iconOffSelect) {
            this.activity.getClass();
            if (MainActivity.sessionManager.isTermsAccepted()) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
                builder2.setMessage(R.string.unit_control_stop_group_dialog_msg);
                builder2.setPositiveButton(R.string.common_yes, new GroupDialogListener(this, 2));
                builder2.setNegativeButton(R.string.common_no, new GroupDialogListener(this, 3));
                builder2.show();
                return;
            }
            this.timer.cancel();
            ArrayList arrayList2 = this.units;
            Iterator it5 = arrayList2.iterator();
            while (it5.hasNext()) {
                UnitView unitView3 = (UnitView) it5.next();
                unitView3.applyPowerState("0");
                unitView3.powerState = "0";
                // Here a unit stays pending when getPowerState still reports "1".
                if (unitView3.getPowerState().equals("1")) {
                    unitView3.pending = true;
                } else {
                    unitView3.pending = false;
                }
            }
            GroupDelayedTask delayedTask2 = new GroupDelayedTask(this, 0);
            this.timer = new Timer();
            this.timer.schedule(delayedTask2, 1000);
            MainActivity.remoteControlFragment.updateAllButtons();
            updatePowerIcons("0");
        }
    }
}
