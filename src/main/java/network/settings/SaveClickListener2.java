/*
 * Click handler for the network settings screen. It hides the soft keyboard, copies the DHCP
 * toggle and the five address fields into a string map, and stores that map in the fragment's
 * settings. If DHCP is on or the stored parameters pass validation, it pops the back stack.
 */
package network.settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public final class SaveClickListener2 implements View.OnClickListener {
    public final NetworkSettingsFragment fragment;

    public SaveClickListener2(NetworkSettingsFragment networkSettingsFragment) {
        this.fragment = networkSettingsFragment;
    }

    @Override
    public void onClick(View v) {
        NetworkSettingsFragment networkSettingsFragment = this.fragment;
        InputMethodManager inputMethodManager = (InputMethodManager) networkSettingsFragment
                .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            inputMethodManager.hideSoftInputFromWindow(this.fragment.ipAddress.getWindowToken(), 2);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("auto_ip", this.fragment.useDhcp.isChecked() ? "1" : "0");
        // Automatic DNS follows the same checkbox as automatic IP, so it cannot be set separately.
        hashMap.put("auto_dns", this.fragment.useDhcp.isChecked() ? "1" : "0");
        hashMap.put("ipaddr", this.fragment.ipAddress.getText().toString());
        hashMap.put("gateway", this.fragment.gateway.getText().toString());
        hashMap.put("netmask", this.fragment.subnet.getText().toString());
        hashMap.put("dns1", this.fragment.dns1.getText().toString());
        hashMap.put("dns2", this.fragment.dns2.getText().toString());
        // The map is stored before validation, so rejected manual values also stay in settings.
        this.fragment.settings.setIpParams(hashMap);
        // Leave the screen only when DHCP is on or the manual addresses are accepted
        if (this.fragment.useDhcp.isChecked() || this.fragment.settings.hasValidIpParams()) {
            // Only manual parameters are copied to the detail fragment's settings.
            if (!this.fragment.useDhcp.isChecked()) {
                this.fragment.detailFragment.settings.setIpParams(this.fragment.settings.getIpParams());
            }
            if (this.fragment.getFragmentManager().getBackStackEntryCount() > 0) {
                try {
                    this.fragment.getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                    e.toString();
                }
            }
        }
    }
}
