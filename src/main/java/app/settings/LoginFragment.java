/*
 * Builds the login screen and keeps its checkbox state. onCreateView pre-fills the login id from
 * the session manager's current login, and the password too when that login has remember set. It
 * wires the focus, text and click listeners and enables the login button from the starting
 * lengths. onClick toggles the two checkbox flags and their images, a touch on the layouts can
 * move focus off the fields, and the keyboard is closed when the view is destroyed.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.codec.ConnectionEvent;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

public class LoginFragment
		extends androidx.fragment.app.Fragment
		implements View.OnFocusChangeListener, View.OnTouchListener, View.OnClickListener
{
	public MainActivity activity;
	public View rootView;
	public EditText loginIdInput;
	public EditText passwordInput;
	public ImageView autoLoginCheckBox;
	public ImageView rememberCheckBox;
	public InputMethodManager inputMethodManager;
	public LinearLayout mainLayout;
	public Button loginButton;
	/**
	 * These flags mirror the checkbox images; the toggles in onClick keep autoLoginChecked true
	 * only while rememberChecked is true.
	 */
	public boolean autoLoginChecked = false;
	public boolean rememberChecked = false;
	/**
	 * Character counts seeded in onCreateView from the stored login; both stay 0 when there is
	 * none.
	 */
	public int loginIdLength = 0;
	public int passwordLength = 0;
	public boolean resumed = false;
	public boolean pendingFocus = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_login, container, false);
		mainLayout = rootView.findViewById(R.id.fragment_login_main_layout);
		mainLayout.setOnTouchListener(this);

		LinearLayout remberPwLayout = rootView.findViewById(R.id.remember_pw_layout);
		remberPwLayout.setOnTouchListener(this);
		LinearLayout autoLoginLayout = rootView.findViewById(R.id.auto_login_layout);
		autoLoginLayout.setOnTouchListener(this);

		activity = (MainActivity) getActivity();
		ConnectionEvent connectionEvent = MainActivity.sessionManager.getCurrentLogin();
		loginIdInput = rootView.findViewById(R.id.loginId);
		if (connectionEvent != null && connectionEvent.loginId != null)
		{
			loginIdInput.setText(connectionEvent.loginId);
			loginIdLength = connectionEvent.loginId.length();
		}
		String loginIdHint = activity.getResources().getString(R.string.common_login_id);
		loginIdInput.setHint(loginIdHint);
		// Each field gets its own listener instances, told apart by index 0 here and 1 for the
		// password.
		loginIdInput.setOnFocusChangeListener(new KeyboardFocusListener(this, 0));
		loginIdInput.addTextChangedListener(new PasswordLengthWatcher(this, 0));

		passwordInput = rootView.findViewById(R.id.password);
		if (connectionEvent != null && connectionEvent.password != null && connectionEvent.remember)
		{
			passwordInput.setText(connectionEvent.password);
			passwordLength = connectionEvent.password.length();
		}
		String passwordHint = activity.getResources().getString(R.string.common_password);
		passwordInput.setHint(passwordHint);
		passwordInput.setOnFocusChangeListener(new KeyboardFocusListener(this, 1));
		passwordInput.addTextChangedListener(new PasswordLengthWatcher(this, 1));

		autoLoginCheckBox = rootView.findViewById(R.id.checkBox_autoLogin);
		autoLoginCheckBox.setImageResource(R.drawable.icon_select);
		autoLoginCheckBox.setOnClickListener(this);
		rememberCheckBox = rootView.findViewById(R.id.checkBox_remember);
		rememberCheckBox.setImageResource(R.drawable.icon_select);
		rememberCheckBox.setOnClickListener(this);
		// Auto-login always starts unticked, while the remember box takes
		// connectionEvent.remember; with no stored login both stay unticked.
		if (connectionEvent != null)
		{
			boolean autoLogin = connectionEvent.remember;
			autoLoginCheckBox.setImageResource(R.drawable.icon_select);
			if (autoLogin)
			{
				rememberCheckBox.setImageResource(R.drawable.icon_selected);
				rememberChecked = autoLogin;
			}
			else
			{
				rememberCheckBox.setImageResource(R.drawable.icon_select);
			}
		}

		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		loginButton = rootView.findViewById(R.id.loginButton);
		// The starting rule needs an id of at least 4 chars and a password of at least 8. Example:
		// id "user" with an 8-char password enables the button, while a 7-char password leaves it
		// disabled.
		if (loginIdInput.getText().length() >= 4 && passwordInput.getText().length() >= 8)
		{
			loginButton.setEnabled(true);
		}
		else
		{
			loginButton.setEnabled(false);
		}
		loginButton.setOnClickListener(new OutOfHomeLoginClickListener(this));

		((MainActivity) getActivity()).setMenuMode(2, getString(R.string.login_title));

		return rootView;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.checkBox_autoLogin)
		{
			// Ticking auto-login also ticks remember, while unticking it leaves remember as it is.
			if (!autoLoginChecked)
			{
				autoLoginChecked = true;
				autoLoginCheckBox.setImageResource(R.drawable.icon_selected);
				rememberChecked = true;
				rememberCheckBox.setImageResource(R.drawable.icon_selected);
			}
			else
			{
				autoLoginChecked = false;
				autoLoginCheckBox.setImageResource(R.drawable.icon_select);
			}
		}
		else if (v.getId() == R.id.checkBox_remember)
		{
			if (!rememberChecked)
			{
				rememberChecked = true;
				rememberCheckBox.setImageResource(R.drawable.icon_selected);
			}
			else
			{
				// Unticking remember also clears auto-login, so auto-login never stays ticked
				// without remember.
				rememberChecked = false;
				rememberCheckBox.setImageResource(R.drawable.icon_select);
				autoLoginChecked = false;
				autoLoginCheckBox.setImageResource(R.drawable.icon_select);
			}
		}
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (v.getId() == R.id.loginId)
		{

		}
		else if (v.getId() == R.id.password)
		{
			// Only the password field losing focus hides the keyboard; the id field branch does
			// nothing.
			if (!hasFocus)
			{
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// On finger lift, a pending focus request moves focus to the main layout, taking it
			// off the text fields, and the flag is cleared so this happens once.
			if (pendingFocus)
			{
				mainLayout.requestFocus();
				pendingFocus = false;
			}
		}
		// Returning true consumes every touch on the three layouts this listener is set on.
		return true;
	}

	// 画面を離れるときにキーボードを閉じる
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();

		inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// resumed is reset so it reads false while no view exists.
		resumed = false;
	}
}
