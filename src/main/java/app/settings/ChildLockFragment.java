/*
 * Builds the child lock settings screen from the change_lock layout and sends clicks on its two
 * rows to one handler. The lock_off row asks for confirmation in an AlertDialog whose buttons are
 * LockDialogListener instances, mode 0 for OK and mode 1 for Cancel. The change_code row pushes a
 * PinInputFragment for the same device onto the activity.
 */
package app.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.codec.UnitInfo;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import app.util.ViewUtils;

public class ChildLockFragment extends Fragment implements View.OnClickListener {
    public MainActivity activity;
    /**
     * Whoever creates the fragment must set this before its view is built, because onCreateView
     * names the menu after it and both click paths pass it on.
     */
    public UnitInfo device;
    public FragmentManager fragmentManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.change_lock, container, false);
        activity = (MainActivity) getActivity();
        fragmentManager = getFragmentManager();
        LinearLayout childLockLayout = v.findViewById(R.id.lock_off);
        childLockLayout.setOnClickListener(this);
        LinearLayout changePasswordLayout = v.findViewById(R.id.change_code);
        changePasswordLayout.setOnClickListener(this);
        ((MainActivity) getActivity()).setMenuMode(2, ViewUtils.getName(this.device));
        return v;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.lock_off) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.child_lock_turn_off_dialog_msg));
            // Mode 0 sends the lock password request, while mode 1 does nothing, so Cancel and
            // back only close the dialog.
            builder.setPositiveButton(getString(R.string.common_ok), new LockDialogListener(this, 0));
            builder.setNegativeButton(getString(R.string.common_cancel), new LockDialogListener(this, 1));
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else if (view.getId() == R.id.change_code) {
            PinInputFragment pinInputFragment = new PinInputFragment();
            pinInputFragment.device = device;
            pinInputFragment.wifiSetupMode = false;
            pinInputFragment.dismissed = true;
            activity.pushFragment(pinInputFragment);
        }
    }
}
