/*
 * Handles the lit-lamp answer on AddAdapterFragment2 by pushing a new RouterWpsFragment; the
 * fragment's activity must be a MainActivity, or the cast throws.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class AddAdapterLitListener implements View.OnClickListener {
    public final AddAdapterFragment2 fragment;

    public AddAdapterLitListener(AddAdapterFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) this.fragment.getActivity()).pushFragment(new RouterWpsFragment());
    }
}
