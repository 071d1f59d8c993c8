package app.task;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.schedule.UiTaskRunnable;
import app.settings.EditGroupFragment;

import eu.peldarel.remoapp.MainActivity;

/**
 * Focus of the group name field of the group editor ({@code mode} 1): while the keyboard is up the
 * delete button is hidden and a touch elsewhere takes the focus away; when the focus goes, the keyboard
 * is closed and the delete button of an existing group comes back.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditGroupFragment fragment = (EditGroupFragment) this.target;
        if (hasFocus) {
            fragment.needsFocus = true;
            fragment.deleteButton.setVisibility(View.GONE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) fragment.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (!fragment.isNewGroup) {
            MainActivity.mainHandler.post(new UiTaskRunnable(9, this));
        }
    }
}
