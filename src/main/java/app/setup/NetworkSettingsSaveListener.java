/*
 * Saves the network settings screen: it hides the keyboard, builds a fresh map from the DHCP
 * switch and the five text fields, and writes it into the fragment's settingsStore. The screen is
 * closed only when DHCP is on or the store reports a change. Only with DHCP off is the map also
 * copied to the host fragment's networkSettings.
 */
package app.setup;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public final class NetworkSettingsSaveListener implements View.OnClickListener {
    public final NetworkSettingsFragment fragment;

    public NetworkSettingsSaveListener(NetworkSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String flag;
        NetworkSettingsFragment networkSettingsFragment = this.fragment;
        ((InputMethodManager) networkSettingsFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(networkSettingsFragment.ipAddressField.getWindowToken(), 2);
        HashMap newSettings = new HashMap();
        if (networkSettingsFragment.dhcpSwitch.isChecked()) {
            flag = "1";
        } else {
            flag = "0";
        }
        // One flag sets both auto_ip and auto_dns, e.g. switch on gives "1" for both. The manual
        // fields are stored even while DHCP has them disabled.
        newSettings.put("auto_ip", flag);
        newSettings.put("auto_dns", flag);
        newSettings.put("ipaddr", networkSettingsFragment.ipAddressField.getText().toString());
        newSettings.put("gateway", networkSettingsFragment.gatewayField.getText().toString());
        newSettings.put("netmask", networkSettingsFragment.subnetField.getText().toString());
        newSettings.put("dns1", networkSettingsFragment.dns1Field.getText().toString());
        newSettings.put("dns2", networkSettingsFragment.dns2Field.getText().toString());
        networkSettingsFragment.settingsStore.setSettings(newSettings);
        // With DHCP off and isChanged false, nothing is copied and the screen stays open.
        if (networkSettingsFragment.dhcpSwitch.isChecked() || networkSettingsFragment.settingsStore.isChanged()) {
            if (!networkSettingsFragment.dhcpSwitch.isChecked()) {
                networkSettingsFragment.hostFragment.networkSettings.setSettings(networkSettingsFragment.settingsStore.getSettings());
            }
            if (networkSettingsFragment.getFragmentManager().getBackStackEntryCount() > 0) {
                try {
                    // The pop is skipped on an empty back stack, and an IllegalStateException is
                    // only printed. The settings stay saved either way.
                    networkSettingsFragment.getFragmentManager().popBackStack();
                } catch (IllegalStateException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
