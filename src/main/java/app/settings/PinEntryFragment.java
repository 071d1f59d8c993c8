/*
 * Collects a four-digit PIN through a focused EditText and mirrors its length in four indicator
 * images, where typed positions show icon_pin_0 and the rest show icon_pin_1. afterTextChanged
 * drives the flow: on the fourth character it stores the PIN on the device, hides the keyboard and
 * sends a DKWifiSetting get request whose RemoteTaskHandler callback receives the PIN. Tapping any
 * indicator brings the keyboard back. onDestroyView hides the keyboard and drops the pending
 * references.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.control.UnitView;
import app.firmware2.RemoteTaskHandler;
import app.net.AppSession;
import consumption.UnitCardHolder;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import protocol.RequestType;
import app.request.BaseRequest;
import app.util.ViewUtils;

public class PinEntryFragment extends Fragment implements TextWatcher, View.OnClickListener {
    public EditText pinEditText;
    public FragmentManager host;
    public MainActivity activity;
    /**
     * This must be set before onCreateView, which reads it for the menu title; afterTextChanged
     * later writes the PIN into it.
     */
    public UnitInfo device;
    public ImageView pw1Image;
    public ImageView pw2Image;
    public ImageView pw3Image;
    public ImageView pw4Image;
    public TextView incorrectText;
    /**
     * onDestroyView clears both pending fields, so they are not held past the view.
     */
    public UnitView pendingRequest;
    public UnitCardHolder pendingCallback;

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    final public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads pinEditText directly rather than the passed Editable. Lengths 0 to 3 update the first
     * three images and then fall through to reset pw4. Length 4 sets all four images and returns
     * early, and longer text returns without any change.
     */
    @Override
    final public void afterTextChanged(Editable s) {
        // check 4 digits
        pinEditText.getText().length();
        if (pinEditText.getText().length() == 0) {
            // reset PIN
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pinEditText.getWindowToken(), 0);
            // Because the keyboard is hidden first, the toggle then opens it, so clearing the
            // field leaves it ready for input.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            pw1Image.setImageResource(R.drawable.icon_pin_1);
            pw2Image.setImageResource(R.drawable.icon_pin_1);
            pw3Image.setImageResource(R.drawable.icon_pin_1);
        } else if (pinEditText.getText().length() == 1) {
            pw1Image.setImageResource(R.drawable.icon_pin_0);
            pw2Image.setImageResource(R.drawable.icon_pin_1);
            pw3Image.setImageResource(R.drawable.icon_pin_1);
        } else if (pinEditText.getText().length() == 2) {
            // For example, with "12" entered, pw1 and pw2 show icon_pin_0, pw3 shows icon_pin_1,
            // and the line after the chain sets pw4 to icon_pin_1.
            pw1Image.setImageResource(R.drawable.icon_pin_0);
            pw2Image.setImageResource(R.drawable.icon_pin_0);
            pw3Image.setImageResource(R.drawable.icon_pin_1);
        } else if (pinEditText.getText().length() == 3) {
            pw1Image.setImageResource(R.drawable.icon_pin_0);
            pw2Image.setImageResource(R.drawable.icon_pin_0);
            pw3Image.setImageResource(R.drawable.icon_pin_0);
        } else {
            // Only a length of exactly 4 submits, so a fifth character neither resends nor changes
            // the images.
            if (pinEditText.getText().length() == 4) {
                // has 4 digits filled, check pin
                pw1Image.setImageResource(R.drawable.icon_pin_0);
                pw2Image.setImageResource(R.drawable.icon_pin_0);
                pw3Image.setImageResource(R.drawable.icon_pin_0);
                pw4Image.setImageResource(R.drawable.icon_pin_0);
                String newPin = pinEditText.getText().toString();
                // The PIN is stored on the device before the request is sent, so it stays set even
                // if the request fails.
                device.setPassword(newPin,true);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pw4Image.getWindowToken(), 2);

                BaseRequest v = new RequestTask();
                v.type = RequestType.DKWifiSetting;
                // Code 7 and the new PIN go to RemoteTaskHandler, which serves as this request's
                // callback.
                v.callback = new RemoteTaskHandler(this, 7, newPin);
                activity.getClass();
                // As in the other handlers, these getClass calls just fail fast on a null activity
                // or session manager before dispatch.
                MainActivity.sessionManager.getClass();
                AppSession.requestClient.dispatchGet(device, v);
            }
            return;
        }
        // Only lengths 0 to 3 reach this line, since the other branch returns.
        pw4Image.setImageResource(R.drawable.icon_pin_1);
    }

    @Override
    public final void onDestroyView() {
        // Uses pw4Image's window token, so this relies on onCreateView having assigned it.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pw4Image.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        pendingRequest = null;
        pendingCallback = null;
        super.onDestroyView();
    }

    public void onClick(View view) {
        // Only the four indicator images are handled here, and the same hide-then-toggle sequence
        // reopens the keyboard.
        if (view == pw1Image || view == pw2Image || view == pw3Image || view == pw4Image) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pinEditText.getWindowToken(), 0);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        host = getFragmentManager();

        View v = inflater.inflate(R.layout.input_pw_layout, container, false);

        ImageView lockInfoButton = v.findViewById(R.id.remember_lock_code_information_dialog);
        lockInfoButton.setOnClickListener(new LockInfoClickListener(this));

        CheckBox rememberCheckBox = v.findViewById(R.id.remember_pw_checkBox);
        rememberCheckBox.setOnClickListener(new CheckBoxToggleListener(this, rememberCheckBox));

        // All four indicators start as icon_pin_1 and share this fragment as their click listener.
        pw1Image = v.findViewById(R.id.pw1);
        pw1Image.setImageResource(R.drawable.icon_pin_1);
        pw1Image.setOnClickListener(this);
        pw2Image = v.findViewById(R.id.pw2);
        pw2Image.setImageResource(R.drawable.icon_pin_1);
        pw2Image.setOnClickListener(this);
        pw3Image = v.findViewById(R.id.pw3);
        pw3Image.setImageResource(R.drawable.icon_pin_1);
        pw3Image.setOnClickListener(this);
        pw4Image = v.findViewById(R.id.pw4);
        pw4Image.setImageResource(R.drawable.icon_pin_1);
        pw4Image.setOnClickListener(this);

        this.incorrectText = v.findViewById(R.id.incorrect);
        this.incorrectText.setVisibility(View.INVISIBLE);

        this.pinEditText = v.findViewById(R.id.editText);
        pinEditText.addTextChangedListener(this);
        // Focus goes to the EditText before the keyboard is toggled, so typed digits reach it and
        // trigger afterTextChanged.
        pinEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pinEditText.getWindowToken(), 0);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);

        activity.setMenuMode(2, ViewUtils.getName(this.device));

        return v;
    }
}
