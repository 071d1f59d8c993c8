/*
 * Blinking answer on WpsConnectionFragment: pushes a new WpsGuideStep1Fragment through the
 * MainActivity the fragment is attached to.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class WpsBlinkingListener implements View.OnClickListener {
    public final WpsConnectionFragment fragment;

    public WpsBlinkingListener(WpsConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) this.fragment.getActivity()).pushFragment(new WpsGuideStep1Fragment());
    }
}
