/*
 * Moves from the login screen to ChangePasswordFragment on click, passing the unit and the typed
 * password with editMode false. A password shorter than 4 chars, such as "abc", or one starting
 * with "DEMO" ends the click with no effect; otherwise the keyboard is hidden before the new
 * fragment is pushed.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class LoginClickListener implements View.OnClickListener
{
	public final OutOfHomeLoginFragment fragment;

	public LoginClickListener(OutOfHomeLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		int l = fragment.passwordField.getText().toString().length();
		if (l < 4)
		{
			return;
		}

		if (fragment.passwordField.getText().toString().startsWith("DEMO"))
		{
			return;
		}

		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.passwordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		ChangePasswordFragment f = new ChangePasswordFragment();
		f.unit = fragment.unit;
		f.password = fragment.passwordField.getText().toString();
		f.editMode = false;

		fragment.activity.pushFragment(f);
	}
}
