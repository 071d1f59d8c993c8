/*
 * Click handler that pushes the NextPage instance given at construction through the activity of a
 * WpsGuideStep1Fragment; it pushes that same instance on every click rather than a new one.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class NextPageClickListener implements View.OnClickListener {
    public final WpsGuideStep1Fragment fragment;
    public final NextPage nextPage;

    public NextPageClickListener(WpsGuideStep1Fragment fragment, NextPage nextPage) {
        this.fragment = fragment;
        this.nextPage = nextPage;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) this.fragment.getActivity()).pushFragment(nextPage);
    }
}
