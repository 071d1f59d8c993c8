/*
 * Shows the login ID screen for out-of-home access. It has a password field filtered by
 * InputCharFilter mode 2 and limited to 16 characters. A save button in the options menu passes
 * clicks to LoginClickListener. The soft keyboard is hidden when the view is destroyed.
 */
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

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.codec.UnitInfo;
import app.ui.ButtonTouchListener;

public class OutOfHomeLoginFragment extends Fragment {
	public MainActivity activity;
	public UnitInfo unit;
	public EditText passwordField;

	public OutOfHomeLoginFragment() {
		super();
	}

	@Override
	public final View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
	) {
		View view = inflater.inflate(R.layout.outofhome_loginid, container, false);
		this.activity = (MainActivity)this.getActivity();
		passwordField = (EditText)view.findViewById(R.id.out_of_home_password);
		InputFilter[] passFilter = {new InputCharFilter(2),
									new InputFilter.LengthFilter(16)};
		passwordField.setFilters(passFilter);

		// Needed so that onCreateOptionsMenu is called and the save button appears.
		setHasOptionsMenu(true);

		this.activity.setMenuMode(2,
								  this.getString(R.string.common_login_id));

		return view;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_schedule_edit, menu);
		// The save item is an action view, so its ImageButton gets its icon, touch handling and
		// click handling directly here. The fully transparent background leaves only the icon
		// visible.
		ImageButton btn = (ImageButton)(menu.findItem(R.id.save)
				.getActionView());
		btn.setImageResource(R.drawable.icon_save);
		btn.setBackgroundColor(Color.argb(0, 0, 0, 0));
		btn.setOnTouchListener(
				new ButtonTouchListener(this, btn, 15));
		btn.setOnClickListener(new LoginClickListener(this));
	}


	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		InputMethodManager imm = (InputMethodManager)this.getActivity()
				.getSystemService("input_method");
		// passwordField is set in onCreateView, so this relies on the view having been created.
		imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 2);
	}
}
