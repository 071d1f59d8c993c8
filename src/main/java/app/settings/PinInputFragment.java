/*
 * Shows a four-dot PIN entry screen driven by an EditText: each text change repaints the dots, and
 * typing the fourth digit triggers the action. In wifiSetupMode the PIN is stored on device and a
 * DKWifiSetting request is sent; otherwise the code must be typed twice, and only a matching
 * second entry sends a DKLockPasswordSetting request. firstPin holds the first entry between the
 * two rounds, and follow-up work goes through PinResultCallback and PinPostRunnable, each given a
 * mode number. device must be set before a fourth digit is typed in any branch that sends a
 * request.
 */
package app.settings;

import android.app.AlertDialog;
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

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.net.AppSession;
import app.powersaving.DialogClickListener;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.HashMap;

public class PinInputFragment extends androidx.fragment.app.Fragment implements TextWatcher, View.OnClickListener {

	public MainActivity activity;
	public androidx.fragment.app.FragmentManager fragmentManager;
	public EditText pinEditText;
	public boolean wifiSetupMode = false;
	public UnitInfo device;
	public boolean dismissed = false;
	public ImageView pin1;
	public ImageView pin2;
	public ImageView pin3;
	public ImageView pin4;
	public String firstPin;
	public TextView explanationView;
	public TextView incorrectView;

	/**
	 * Shows a cancelable error dialog for the given fragment; its OK button is wired to
	 * DialogClickListener with mode 5.
	 */
	public static void showErrorDialog(PinInputFragment fragment, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(fragment.getString(R.string.common_error));
		builder.setMessage(msg);
		builder.setPositiveButton(fragment.getString(R.string.common_ok), new DialogClickListener(5, fragment));
		builder.setCancelable(true);
		builder.create().show();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.activity = (MainActivity)this.getActivity();
		this.fragmentManager = this.getFragmentManager();
		View rootView = inflater.inflate(R.layout.input_pw_layout, container, false);
		this.explanationView = (TextView)rootView.findViewById(R.id.explanation);
		this.pin1 = (ImageView)rootView.findViewById(R.id.pw1);
		this.pin1.setImageResource(R.drawable.icon_pin_1);
		this.pin1.setOnClickListener(this);
		this.pin2 = (ImageView)rootView.findViewById(R.id.pw2);
		this.pin2.setImageResource(R.drawable.icon_pin_1);
		this.pin2.setOnClickListener(this);
		this.pin3 = (ImageView)rootView.findViewById(R.id.pw3);
		this.pin3.setImageResource(R.drawable.icon_pin_1);
		this.pin3.setOnClickListener(this);
		this.pin4 = (ImageView)rootView.findViewById(R.id.pw4);
		this.pin4.setImageResource(R.drawable.icon_pin_1);
		this.pin4.setOnClickListener(this);
		this.incorrectView = (TextView)rootView.findViewById(R.id.incorrect);
		this.incorrectView.setVisibility(View.INVISIBLE);
		this.pinEditText = (EditText)rootView.findViewById(R.id.editText);
		this.pinEditText.addTextChangedListener(this);
		this.pinEditText.requestFocus();

		// An empty firstPin means no first entry has been taken yet, and afterTextChanged tests
		// for exactly that.
		this.firstPin = "";

		// Bring up the keyboard for the hidden PIN field
		InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService("input_method");
		imm.hideSoftInputFromWindow(this.pinEditText.getWindowToken(), 0);
		// The flags 1 and 1 are SHOW_IMPLICIT and HIDE_IMPLICIT_ONLY; because the keyboard was
		// hidden just before, the toggle brings it up.
		imm.toggleSoftInput(1, 1);

		((ImageView)rootView.findViewById(R.id.remember_lock_code_information_dialog)).setOnClickListener(new LockInfoClickListener2(this));
		CheckBox rememberLockCodeCheckBox = (CheckBox)rootView.findViewById(R.id.remember_pw_checkBox);
		// The remember-code box starts unchecked only on first run and checked otherwise.
		if (MainActivity.sessionManager.firstRun) {
			rememberLockCodeCheckBox.setChecked(false);
		} else {
			rememberLockCodeCheckBox.setChecked(true);
		}

		rememberLockCodeCheckBox.setOnClickListener(new RememberCheckListener(this, rememberLockCodeCheckBox));
		return rootView;
	}

	@Override
	public final void onDestroyView() {
		((InputMethodManager)this.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.pin4.getWindowToken(), 2);
		super.onDestroyView();
	}

	// Each entered digit fills one PIN dot; the fourth digit triggers the request
	@Override
	public final void afterTextChanged(Editable s) {
		this.pinEditText.getText().length();
		// For lengths 0 to 3, the first n dots get icon_pin_0 and the rest icon_pin_1; pin4 is
		// reset at the end of the method in these cases.
		if (this.pinEditText.getText().length() == 0) {
			this.pin1.setImageResource(R.drawable.icon_pin_1);
			this.pin2.setImageResource(R.drawable.icon_pin_1);
			this.pin3.setImageResource(R.drawable.icon_pin_1);
		} else if (this.pinEditText.getText().length() == 1) {
			this.pin1.setImageResource(R.drawable.icon_pin_0);
			this.pin2.setImageResource(R.drawable.icon_pin_1);
			this.pin3.setImageResource(R.drawable.icon_pin_1);
		} else if (this.pinEditText.getText().length() == 2) {
			this.pin1.setImageResource(R.drawable.icon_pin_0);
			this.pin2.setImageResource(R.drawable.icon_pin_0);
			this.pin3.setImageResource(R.drawable.icon_pin_1);
		} else if (this.pinEditText.getText().length() == 3) {
			this.pin1.setImageResource(R.drawable.icon_pin_0);
			this.pin2.setImageResource(R.drawable.icon_pin_0);
			this.pin3.setImageResource(R.drawable.icon_pin_0);
		} else {
			// At exactly 4 digits all dots are filled; a length above 4 enters this branch but
			// changes nothing and returns.
			if (this.pinEditText.getText().length() == 4) {
				this.pin1.setImageResource(R.drawable.icon_pin_0);
				this.pin2.setImageResource(R.drawable.icon_pin_0);
				this.pin3.setImageResource(R.drawable.icon_pin_0);
				this.pin4.setImageResource(R.drawable.icon_pin_0);
				if (this.wifiSetupMode) {
					String pin = this.pinEditText.getText().toString();
					// The PIN is stored on the device, with true, before the request that uses
					// that device is sent.
					this.device.setPassword(pin, true);
					RequestTask getLockStatusRequest = new RequestTask();
					getLockStatusRequest.type = RequestType.DKWifiSetting;
					getLockStatusRequest.callback = new PinResultCallback(this, 0);
					HashMap<String, String> params = new HashMap();
					RequestBody requestBody = new RequestBody();
					requestBody.params = params;
					requestBody.category = InfoCategory.DKWifiSetting;
					getLockStatusRequest.body = requestBody;
					// The wifi request carries an empty parameter map and only its category; its
					// callback uses mode 0.
					AppSession.requestClient.sendRequest(this.device, getLockStatusRequest);
				} else if (this.firstPin.equals("")) {
					// First entry: keep it and ask for the code again
					this.firstPin = this.pinEditText.getText().toString();
					MainActivity.mainHandler.post(new PinPostRunnable(this, 0));
				} else if (this.firstPin.equals(this.pinEditText.getText().toString())) {
					RequestTask getLockStatusRequest = new RequestTask();
					getLockStatusRequest.type = RequestType.DKLockPasswordSetting;
					getLockStatusRequest.callback = new PinResultCallback(this, 1);
					HashMap<String, String> lockStatusRequest = new HashMap();
					lockStatusRequest.put("new_lpw", this.pinEditText.getText().toString());
					RequestBody getLockStatusRequestBody = new RequestBody();
					getLockStatusRequestBody.params = lockStatusRequest;
					getLockStatusRequestBody.category = InfoCategory.DKLockPasswordSetting;
					getLockStatusRequest.body = getLockStatusRequestBody;
					AppSession.requestClient.sendSettingRequest(this.device, getLockStatusRequest);
				} else {
					// Second entry did not match: start over
					this.firstPin = "";
					MainActivity.mainHandler.post(new PinPostRunnable(this, 1));
				}
			}
			// Returning here keeps the pin4 reset below from clearing the fourth dot once it is
			// filled.
			return;
		}

		// Reached only for lengths 0 to 3, so the fourth dot shows as unfilled until the fourth
		// digit arrives.
		this.pin4.setImageResource(R.drawable.icon_pin_1);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {
		// Tapping any dot brings the keyboard back with the same hide-then-toggle steps used in
		// onCreateView, since the dots are the visible target for PIN input.
		if (v == this.pin1 || v == this.pin2 || v == this.pin3 || v == this.pin4) {
			InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService("input_method");
			imm.hideSoftInputFromWindow(this.pinEditText.getWindowToken(), 0);
			imm.toggleSoftInput(1, 1);
		}

	}
}
