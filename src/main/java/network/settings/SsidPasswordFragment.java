package network.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.codec.UnitInfo;
import app.config.ConfigRequest;
import app.task.OnTouchHandler;
import app.ui.ButtonTouchListener;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.io.Serializable;

public class SsidPasswordFragment extends Fragment implements TextWatcher, Serializable {

    //region Fields
    public ImageButton saveButton;
    public String ssidName;
    public String index;

    public EditText passwordInput;

    public String security;
    //endregion

    //region Other Fields
    public MainActivity activity;
    //endregion

    //region Variables
    public ConfigRequest settingsRepo;
    public UnitInfo helper;
    // the network's settings and its adapter, as WifiListItem hands them on and SaveClickListener2 reads them
    public ConfigRequest settings;
    public UnitInfo unitInfo;
    //endregion

    //region Dialog
    public Dialog dialog;
    //endregion

    //region Override Methods

    /**
     * Creates the view and onClickListeners
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the savedInstanceState bundle
     * @return the view for the fragment
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssid_pw_input, container, false);
        FrameLayout networkDetailSettings;

        // define activity variable for setup
        activity = (MainActivity) getActivity();

        // retrieve passed parameters
        ssidName = getArguments().getString("SSIDName");
        index = getArguments().getString("Index");
        security = getArguments().getString("Security");

        // find input field and add TextChangedListener to it
        passwordInput = view.findViewById(R.id.ssid_pw);
        passwordInput.addTextChangedListener(this);
        passwordInput.requestFocus();

        // hide the password field if ssid is non-secure
        if (security.equals("0")) {
            LinearLayout pw = view.findViewById(R.id.input_pw);
            pw.setVisibility(View.GONE);
        }

        // find network detail settings button, set onClickListener and OnTouchListener for touch gestures (change color)
        NetworkSettingsFragment dialog = new NetworkSettingsFragment();
        dialog.detailFragment = this;
        settingsRepo = settings;
        helper = unitInfo;
        dialog.settings = settingsRepo;
        networkDetailSettings = view.findViewById(R.id.network_detail_settings);
        networkDetailSettings.setOnTouchListener(new ButtonTouchListener(this, networkDetailSettings, 23));
        networkDetailSettings.setOnClickListener(new NetworkDetailClickListener(this, dialog));

        // define menu setup
        activity.setMenuMode(2, ssidName);

        setHasOptionsMenu(true);

        // define menu setup again
        activity.setMenuMode(2, ssidName);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // dismiss the dialog if one is open
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Hides the keyboard of the password input field
     */
    @Override
    public final void onPause() {
        super.onPause();

        // close the keyboard if the input method service is available
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //region Menu Events
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_schedule_edit, menu);

        MenuItem saveMenuItem = menu.findItem(R.id.save);
        saveButton = (ImageButton) saveMenuItem.getActionView();

        // check if ssid settings are empty
        if (index.equals("") || (security.equals("1") && passwordInput.getText().toString().equals(""))) {
            saveButton.setImageResource(R.drawable.icon_save_gray);
            saveButton.setEnabled(false);
        } else {
            saveButton.setImageResource(R.drawable.icon_save);
            saveButton.setEnabled(true);
        }

        // make button transparent
        saveButton.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Use Ontouch and OnClick events to show change color on touch and perform OK click function on release
        saveButton.setOnTouchListener(new OnTouchHandler(9, this));
        saveButton.setOnClickListener(new SaveClickListener(this));
    }
    //endregion

    //region Text Change Events

    /**
     * Called when text in the password input field is changed
     *
     * @param editable Editable
     */
    @Override
    public final void afterTextChanged(Editable editable) {

        // check length of input password
        try {
            if (passwordInput.getText().toString().length() == 0) {
                saveButton.setImageResource(R.drawable.icon_save_gray);
                saveButton.setEnabled(false);
            } else {
                if (!index.equals("")) {
                    saveButton.setImageResource(R.drawable.icon_save);
                    saveButton.setEnabled(true);
                }
            }
        } catch (NullPointerException e) {
            e.toString();
        }
    }

    /**
     * Called when part of the text in the password input field is about to be changed
     *
     * @param s      CharSequence
     * @param start  int
     * @param count  int
     * @param after  int
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not used but still needed for implementation
    }

    /**
     * Called when the text in the password input field is changed
     *
     * @param s      CharSequence
     * @param start  int
     * @param before int
     * @param count  int
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // not used but still needed for implementation
    }
    //endregion
    //endregion

}
