/*
 * On click, pushes the given NextPage onto the step-2 fragment's activity, which must be a
 * MainActivity for the cast. The same page instance is pushed on every click.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class WpsStep2NextListener implements View.OnClickListener {
    public final WpsGuideStep2Fragment fragment;
    public final NextPage nextPage;

    public WpsStep2NextListener(WpsGuideStep2Fragment fragment, NextPage nextPage) {
        this.fragment = fragment;
        this.nextPage = nextPage;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).pushFragment(this.nextPage);
    }
}
