/*
 * Click handler on ApConnectionGuideFragment that pushes a ManualApConnectionFragment through
 * MainActivity.pushFragment, creating a new instance on each click.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class ConnectionPageListener implements View.OnClickListener {
    public final ApConnectionGuideFragment fragment;

    public ConnectionPageListener(ApConnectionGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).pushFragment(new ManualApConnectionFragment());
    }
}
