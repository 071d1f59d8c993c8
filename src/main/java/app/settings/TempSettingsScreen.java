package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.codec.UnitInfo;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/**
 * The settings of one unit, opened by the setting button of its remote control: its time settings
 * (TimeSettingsFragment), its use away from home (OutOfHomeSettingsFragment) and its child lock
 * (ChildLockFragment, or PinInputFragment to set a lock code).
 */
public class TempSettingsScreen extends Fragment implements View.OnClickListener {
    public UnitInfo unit;
    public TextView timeItem;
    public TextView outOfHomeItem;
    public TextView lockItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        timeItem = addItem(root, R.string.time_title);
        outOfHomeItem = addItem(root, R.string.out_of_home_title);
        lockItem = addItem(root, R.string.settings_child_lock_label);
        return root;
    }

    private TextView addItem(LinearLayout root, int text) {
        TextView item = new TextView(root.getContext());
        int padding = (int) (16 * root.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setText(text);
        item.setOnClickListener(this);
        root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity) getActivity();
        if (view == timeItem) {
            TimeSettingsFragment fragment = new TimeSettingsFragment();
            fragment.device = unit;
            activity.pushFragment(fragment);
        } else if (view == outOfHomeItem) {
            OutOfHomeSettingsFragment fragment = new OutOfHomeSettingsFragment();
            fragment.unit = unit;
            activity.pushFragment(fragment);
        } else if (view == lockItem) {
            // a unit with a lock code: turn it off or change it; else set one
            if (unit.config.needsPassword) {
                ChildLockFragment fragment = new ChildLockFragment();
                fragment.device = unit;
                activity.pushFragment(fragment);
            } else {
                PinInputFragment fragment = new PinInputFragment();
                fragment.device = unit;
                activity.pushFragment(fragment);
            }
        }
    }
}
