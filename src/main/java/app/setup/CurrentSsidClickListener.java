package app.setup;

import android.view.View;

/**
 * The adapter's current network (WifiConnectionsFragment.selectedSsidView): opens it as a tap on its entry in
 * the scan list does (WlanInfoClickListener), with its index in that list (selectedSsid).
 */
public final class CurrentSsidClickListener implements View.OnClickListener {
    public final WifiConnectionsFragment fragment;

    public CurrentSsidClickListener(WifiConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WlanInfoClickListener current = new WlanInfoClickListener();
        current.ssidView = this.fragment.selectedSsidView;
        current.adapterIndex = this.fragment.selectedSsid;
        current.device = this.fragment.adapter;
        current.activity = this.fragment.activity;
        current.label = "1";
        for (Object item : this.fragment.ssidItems) {
            WlanInfoClickListener entry = (WlanInfoClickListener) item;
            if (entry.adapterIndex.equals(this.fragment.selectedSsid)) {
                current.label = entry.label;
            }
        }
        current.container = null;
        current.onClick(null);
    }
}
