/*
 * Blinking answer on SendWlanInformationFragment. It builds a SwitchApModeFragment at step 6 whose
 * parent is a RunApFragment at step 8, bound to the fragment's device, and pushes the first of the
 * two.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.R;

public final class SendWlanBlinkingListener implements View.OnClickListener {
    public final SendWlanInformationFragment fragment;

    public SendWlanBlinkingListener(SendWlanInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RunApFragment runFragment = new RunApFragment();
        runFragment.adapter = this.fragment.device;
        runFragment.title = this.fragment.getString(R.string.mainmenu_items_setup_unit);
        runFragment.progress = 8;

        SwitchApModeFragment fragment = new SwitchApModeFragment();
        fragment.progress = 6;
        fragment.parent = runFragment;
        fragment.title = this.fragment.getString(R.string.mainmenu_items_setup_unit);

        // fragment.activity is assigned in SendWlanInformationFragment.onCreateView, so the view
        // must exist before this click.
        this.fragment.activity.pushFragment(fragment);
    }
}
