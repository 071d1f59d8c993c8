/*
 * Continue-button handler for ConnectionStepFragment. It reads nextFragment at click time, so that
 * field may be assigned any time before the user taps.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class ContinueClickListener2 implements View.OnClickListener {
    public final ConnectionStepFragment fragment;

    public ContinueClickListener2(ConnectionStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) this.fragment.getActivity()).pushFragment(this.fragment.nextFragment);
    }
}
