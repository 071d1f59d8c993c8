/*
 * TextWatcher shared by the login id field (mode 0) and the password field (any other mode). Each
 * text change records that field's length on the LoginFragment, then decides whether the login
 * button is enabled from both stored lengths.
 */
package app.settings;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordLengthWatcher implements TextWatcher {

	public PasswordLengthWatcher(LoginFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	// The login button is enabled once the id has 4 and the password 8 characters
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		switch(this.mode) {
		case 0:
			this.fragment.loginIdLength = s.length();
			// Both lengths are read from the fragment, so a change in either field re-checks the
			// pair. For example, an id of 4 characters with a 7-character password keeps the
			// button disabled until the eighth password character is typed.
			if (this.fragment.loginIdLength >= 4 && this.fragment.passwordLength >= 8) {
				this.fragment.loginButton.setEnabled(true);
			} else {
				this.fragment.loginButton.setEnabled(false);
			}
			break;
		default:
			this.fragment.passwordLength = s.length();
			if (this.fragment.loginIdLength >= 4 && this.fragment.passwordLength >= 8) {
				this.fragment.loginButton.setEnabled(true);
			} else {
				this.fragment.loginButton.setEnabled(false);
			}
		}

	}

	public final int mode;
	public final LoginFragment fragment;
}
