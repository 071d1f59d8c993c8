package network.settings;

import android.view.View;

/** Opens the IP settings (NetworkSettingsFragment) of the network whose password SsidPasswordFragment asks. */
public final class NetworkDetailClickListener implements View.OnClickListener {
    public final SsidPasswordFragment fragment;
    public final NetworkSettingsFragment settingsFragment;

    public NetworkDetailClickListener(SsidPasswordFragment fragment, NetworkSettingsFragment settingsFragment) {
        this.fragment = fragment;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.pushFragment(this.settingsFragment);
    }
}
