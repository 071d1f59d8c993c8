package app.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.codec.UnitInfo;
import app.ui.ButtonTouchListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/**
 * The password of a unit's use away from home. After the login id (OutOfHomeLoginFragment) it registers the unit
 * with the cloud under that id and this password; opened from the out-of-home settings ({@link #retrieving}) it
 * changes the password: the current one is read from the adapter first (OutOfHomeCallback 2 and 3).
 */
public class OutOfHomeSettingFragment extends Fragment {
    public MainActivity activity;
    public FragmentManager fragmentManager;
    public UnitInfo unit;
    /** The login id; the password may not be the same. */
    public String unitId;
    /** Changing the password of a unit already registered (else registering it). */
    public boolean retrieving;
    public String devicePassword;
    public EditText passwordField;

    /** A request failed: the error is shown on the main thread. */
    public static void handleFailure(OutOfHomeSettingFragment owner) {
        MainActivity.mainHandler.post(new DialogRunnable(owner, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.outofhome_password, container, false);
        this.activity = (MainActivity) getActivity();
        this.fragmentManager = getFragmentManager();
        if (this.unitId == null && this.unit != null) {
            this.unitId = (String) this.unit.params().get("id");
        }
        this.passwordField = (EditText) view.findViewById(R.id.out_of_home_password);
        this.passwordField.setFilters(new InputFilter[] {new InputCharFilter(2), new InputFilter.LengthFilter(16)});
        setHasOptionsMenu(true);
        this.activity.setMenuMode(2, getString(R.string.common_password));
        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_schedule_edit, menu);
        ImageButton button = (ImageButton) menu.findItem(R.id.save).getActionView();
        button.setImageResource(R.drawable.icon_save);
        button.setBackgroundColor(Color.argb(0, 0, 0, 0));
        button.setOnTouchListener(new ButtonTouchListener(this, button, 15));
        button.setOnClickListener(new PasswordSaveClickListener(this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((InputMethodManager) getActivity().getSystemService("input_method"))
                .hideSoftInputFromWindow(this.passwordField.getWindowToken(), 2);
    }
}
