/*
 * Yes answer on RouterWpsFragment: pushes a new WpsConnectionFragment through the MainActivity the
 * fragment is attached to.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class WpsYesListener implements View.OnClickListener {
    public final RouterWpsFragment fragment;

    public WpsYesListener(RouterWpsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) this.fragment.getActivity()).pushFragment(new WpsConnectionFragment());
    }
}
