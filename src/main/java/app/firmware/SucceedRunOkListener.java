/*
 * Handles OK on the run-mode success screen. An AP-mode unit continues to Wi-Fi connection setup
 * with the same unit; any other unit returns to the root screen.
 */
package app.firmware;

import android.view.View;

import app.setup.WifiConnectionsFragment;

public final class SucceedRunOkListener implements View.OnClickListener {
    public final SucceedRunFragment fragment;

    public SucceedRunOkListener(final SucceedRunFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.fragment.deviceInfo.config.isApMode()) {
            WifiConnectionsFragment wifiConnectionsFragment = new WifiConnectionsFragment();
            wifiConnectionsFragment.adapter = this.fragment.deviceInfo;
            this.fragment.mainActivity.pushFragment(wifiConnectionsFragment);
            return;
        }
        this.fragment.mainActivity.popToRoot();
    }
}
