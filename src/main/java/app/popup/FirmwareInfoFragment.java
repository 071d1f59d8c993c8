package app.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.l_2;

import eu.peldarel.remoapp.R;

import app.codec.UnitInfo;

public class FirmwareInfoFragment extends l_2 {
    public UnitInfo device;

    @Override
    public final View D(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        View root = layoutInflater.inflate(R.layout.description_fwupdate, viewGroup, false);
        TextView currentVersion = root.findViewById(R.id.current_version);
        TextView latestVersion = root.findViewById(R.id.latest_version);
        currentVersion.setText("Ver." + device.config.version());
        String version = "";
        int code = c1_2.d(device.adapterKind());
        if (code == 2) {
            version = "4_0_3";
        } else if (code == 3) {
            version = "1_14_84";
        }
        latestVersion.setText("Ver." + version.replaceAll("_", "\\."));
        return root;
    }
}
