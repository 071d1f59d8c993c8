/*
 * Focus listener for a LoginFragment input field. Gaining focus sets the fragment's pendingFocus
 * flag, and losing focus asks the InputMethodManager to hide the soft keyboard for the view's
 * window. Both mode values behave the same way.
 */
package app.settings;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardFocusListener implements View.OnFocusChangeListener {

	public KeyboardFocusListener(LoginFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch(this.mode) {
		case 0:
			if (hasFocus) {
				this.fragment.pendingFocus = true;
			} else {
				((InputMethodManager)this.fragment.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 2);
			}
			break;
		default:
			if (hasFocus) {
				this.fragment.pendingFocus = true;
			} else {
				((InputMethodManager)this.fragment.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 2);
			}
		}
	}

	public final int mode;
	public final LoginFragment fragment;
}
