package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

/** The AP LED of the adapter lights: the guide to connect the smartphone to the adapter's access point. */
public final class LitClickListener implements View.OnClickListener {
    public final ApConnectionFragment fragment;

    public LitClickListener(ApConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).pushFragment(new ApConnectionGuideFragment());
    }
}
