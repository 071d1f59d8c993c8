/*
 * Builds the scrollable list of power-saving units for the demand setting screen from the items
 * map. It sorts the entries, adjusts each unit's row view and moves it into a fresh vertical
 * container. Touch and click listeners are attached to each row. When there are no items it pops
 * the back stack instead of showing an empty list. The items map and adapter are set from outside
 * and must be assigned before the view is created.
 */
package app.powersaving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import consumption.EntryComparator;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import app.task.OnTouchHandler;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DemandSettingFragment extends Fragment {
    public LinearLayout listContainer;
    public ScrollView scrollView;

    /**
     * Holds PowerSavingUnitView values; only the values are used here, and the sort order comes
     * from EntryComparator.
     */
    public HashMap items;
    public MainActivity activity;
    public PowerSavingFragment adapter;

    public DemandSettingFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MainActivity)this.getActivity();
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.power_saving_setting_base_unit_layout, container, false);
        this.scrollView = (ScrollView)layout.findViewById(R.id.powersaving_setting_base_unit_scrollview);
        this.listContainer = new LinearLayout(activity);
        this.listContainer.setOrientation(LinearLayout.VERTICAL);
        // The list container is rebuilt on every onCreateView, so the scroll view is cleared first
        // to drop any container left from an earlier pass.
        this.scrollView.removeAllViews();
        if (this.items.entrySet().size() == 0) {
            FragmentManager supFragmentManager;
            if((supFragmentManager = this.getFragmentManager()) != null) {
                // Flag 0 pops every state above the bottom back-stack entry and leaves that entry
                // in place, returning to the first screen.
                supFragmentManager.popBackStack(supFragmentManager.getBackStackEntryAt(0).getId(), 0);
            }
        } else {
            ArrayList entryList = new ArrayList<>(items.entrySet());
            Collections.sort(entryList, new EntryComparator(3, this));

            Iterator iterator = entryList.iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                PowerSavingUnitView value = (PowerSavingUnitView)entry.getValue();
                // The max-power text shows for every mode label except labels 2 and 3, which hide
                // it entirely with GONE.
                if(!value.modeLabel.equals(ViewUtils.getLabel(3)) && (!value.modeLabel.equals(ViewUtils.getLabel(2)))) {
                    value.maxPowerText.setVisibility(View.VISIBLE);
                } else {
                    value.maxPowerText.setVisibility(View.GONE);
                }

                value.demandIconView.setVisibility(View.GONE);
                View ll = value.loadedView;
                // A view can have only one parent, and these row views are reused from the unit
                // objects. They are detached from any earlier container before being added here.
                ViewGroup parent = (ViewGroup)ll.getParent();
                if (parent != null) {
                    parent.removeView(ll);
                }

                this.listContainer.addView(ll);
                ll.setOnTouchListener(new OnTouchHandler(4, this));
                ll.setOnClickListener(new DayItemClickListener(this, value));
            }

            this.scrollView.addView(this.listContainer);
        }

        // The menu mode and title are set, and the options menu is requested, on both the empty
        // and the non-empty path.
        this.activity.setMenuMode(2, this.getString(R.string.demand_setting_title));
        this.setHasOptionsMenu(true);
        return layout;
    }
}
