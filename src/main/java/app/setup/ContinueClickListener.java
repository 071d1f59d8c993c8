package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class ContinueClickListener implements View.OnClickListener {
    public final SwitchApModeFragment fragment;

    public ContinueClickListener(SwitchApModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).pushFragment(this.fragment.parent);
    }
}
