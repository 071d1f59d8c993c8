/*
 * Handles OK on the AP-mode success screen.
 */
package app.firmware;

import android.view.View;

public final class SucceedApCloseListener implements View.OnClickListener {
    public final SucceedApFragment fragment;

    public SucceedApCloseListener(SucceedApFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Moves the task to the back and finishes the activity, closing the app instead of
        // returning to an earlier screen.
        this.fragment.mainActivity.moveTaskToBack(true);
        this.fragment.mainActivity.finish();
    }
}
