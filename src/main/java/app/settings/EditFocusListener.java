/*
 * Commits an inline unit-name edit through focus changes on one EditText. Gaining focus scrolls
 * the edited row into view and snapshots the current text into the fragment's shared filterText;
 * losing focus compares against that snapshot, so the two events must come in that order. An
 * emptied field is restored from the snapshot, a changed one is passed to
 * EditUnitsFragment.setUnitName, and the keyboard is hidden either way.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.codec.UnitInfo;

public final class EditFocusListener implements View.OnFocusChangeListener
{
	public final EditUnitsFragment fragment;
	public final LinearLayout topLayout;
	public final LinearLayout bottomLayout;
	public final EditText editText;
	public final UnitInfo callback;

	public EditFocusListener(EditUnitsFragment fragment, LinearLayout topLayout, LinearLayout bottomLayout,
							 EditText editText, UnitInfo callback)
	{
		this.fragment = fragment;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
		this.editText = editText;
		this.callback = callback;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		EditText v = editText;
		if (hasFocus)
		{
			fragment.focusPending = true;
			// The scroller in use picks the last argument: 0 with allListScroll, otherwise 1 with
			// editListScroll, which is then expected to be non-null.
			if (fragment.allListScroll != null)
			{
				fragment.allListScroll.post(new ScrollToViewRunnable(fragment, topLayout, bottomLayout, 0));
			}
			else
			{
				fragment.editListScroll.post(new ScrollToViewRunnable(fragment, topLayout, bottomLayout, 1));
			}

			fragment.filterText = v.getText().toString();
		}
		else
		{
			if (v.getText().toString().length() == 0)
			{
				v.setText(fragment.filterText);
			}
			else if (!v.getText().toString().equals(fragment.filterText))
			{
				fragment.filterText = v.getText().toString();
				String editTextValue = v.getText().toString();
				EditUnitsFragment.setUnitName(fragment, callback, editTextValue);
			}

			InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
