/*
 * Click handler for the blinking-lamp button on AddAdapterFragment2. It posts UiTaskRunnable(17)
 * with the fragment to MainActivity's main handler, so that task runs later on the handler's
 * thread rather than inside onClick.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;
import app.schedule.UiTaskRunnable;

public final class AddAdapterBlinkingListener implements View.OnClickListener {
    public final AddAdapterFragment2 fragment;

    public AddAdapterBlinkingListener(AddAdapterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int step = AddAdapterFragment2.INITIAL_STEP;
        AddAdapterFragment2 fragment = this.fragment;
        fragment.getClass();
        MainActivity.mainHandler.post(new UiTaskRunnable(17, fragment));
    }
}
