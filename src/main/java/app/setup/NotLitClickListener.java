package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class NotLitClickListener implements View.OnClickListener {
    public final ApConnectionFragment fragment;

    public NotLitClickListener(ApConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SwitchApModeFragment f = new SwitchApModeFragment();
        f.parent = new ApConnectionGuideFragment();
        f.progress = 6;
        ((MainActivity) this.fragment.getActivity()).pushFragment(f);
    }
}
