/*
 * Handles the keyboard's Done action on a unit-name field with the same commit rule as the
 * focus-loss path in EditFocusListener: empty text is reset to the fragment's filterText, changed
 * text updates filterText and is saved through setUnitName, and the keyboard is closed.
 */
package app.settings;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.codec.UnitInfo;

public final class EditorDoneListener implements TextView.OnEditorActionListener
{
	public final EditUnitsFragment fragment;
	public final EditText editText;
	public final UnitInfo callback;

	public EditorDoneListener(EditUnitsFragment fragment, EditText editText, UnitInfo callback)
	{
		this.fragment = fragment;
		this.editText = editText;
		this.callback = callback;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		// Other actions return false so the default editor handling still runs, while Done returns
		// true to mark it consumed. The comparison with filterText relies on the snapshot taken
		// when the field gained focus.
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			EditText v = editText;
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
			return true;
		}
		return false;
	}
}
