/*
 * Fragment that shows the unit's current firmware version next to a latest version picked by its
 * adapter kind. Adapter kinds 2 and 3 each map to a fixed version; any other kind leaves it empty,
 * so the label reads just "Ver.". The device field must be set before the view is created, since
 * onCreateView reads it without a check.
 */
package app.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.R;

import app.codec.UnitInfo;

public class FirmwareInfoFragment extends Fragment {
    public UnitInfo device;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        View root = layoutInflater.inflate(R.layout.description_fwupdate, viewGroup, false);
        TextView currentVersion = root.findViewById(R.id.current_version);
        TextView latestVersion = root.findViewById(R.id.latest_version);
        currentVersion.setText("Ver." + device.config.version());
        String version = "";
        int code = device.adapterKind();
        if (code == 2) {
            version = "4_0_3";
        } else if (code == 3) {
            version = "1_14_84";
        }
        // The replacement "\\." inserts a literal dot for each underscore, so "4_0_3" is shown as
        // "Ver.4.0.3".
        latestVersion.setText("Ver." + version.replaceAll("_", "\\."));
        return root;
    }
}
