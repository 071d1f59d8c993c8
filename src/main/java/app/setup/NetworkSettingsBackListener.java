/*
 * On click, pushes the stored network settings fragment onto the unit detail fragment's activity,
 * so the same settings instance is pushed each time.
 */
package app.setup;

import android.view.View;

public final class NetworkSettingsBackListener implements View.OnClickListener {
    public final UnitDetailFragment fragment;
    public final NetworkSettingsFragment settingsFragment;

    public NetworkSettingsBackListener(UnitDetailFragment fragment, NetworkSettingsFragment settingsFragment) {
        this.fragment = fragment;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.pushFragment(this.settingsFragment);
    }
}
