/*
 * Shows the firmware update start screen for one unit and hands off to the update screen when the
 * user confirms. Before the view is created, the caller sets deviceInfo and may set forceUpdate.
 * onCreateView reads the unit's basic info from AppSession and shows the current version. It then
 * picks a target version from the adapter kind and the pv/cpv values and stores it in the version
 * field. onClick passes that field on to the next fragment.
 */
package app.firmware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.net.AppSession;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.model.InfoCategory;

import app.codec.UnitInfo;

import java.util.HashMap;

import app.util.ViewUtils;

public class StartUpdateFragment extends Fragment implements View.OnClickListener {
    public MainActivity mainActivity;
    /**
     * Read without a null check in onCreateView and onClick, so it must be assigned before the
     * fragment is shown.
     */
    public UnitInfo deviceInfo;
    public String version = "";
    /**
     * Forwarded as skipSearch to FirmwareUpdateFragment; never changed inside this class.
     */
    public boolean forceUpdate = false;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String cpv;
        String pv;
        String currentVersion = "";
        this.mainActivity = (MainActivity) getActivity();
        View contentView = inflater.inflate(R.layout.startfwupdate, container, false);
        String adapterKind = "";
        try {
            // If this chain throws a NullPointerException, the lookup fails before any value is
            // read, so currentVersion and adapterKind keep their empty defaults.
            HashMap retMap = AppSession.productInfo.getInfo(this.deviceInfo.unitId, InfoCategory.DKBasicInfo).getData();
            currentVersion = (String) retMap.get("ver");
            adapterKind = (String) retMap.get("adp_kind");
            pv = (String) retMap.get("pv");
            cpv = (String) retMap.get("cpv");
        } catch (NullPointerException e) {
            // Empty strings keep the later equals calls from running on null, and they match no
            // branch of the version table.
            pv = "";
            cpv = pv;
            e.toString();
        }
        ((TextView) contentView.findViewById(R.id.current_version)).setText(
                "Ver." + currentVersion.replaceAll("_", "\\."));
        TextView textView = (TextView) contentView.findViewById(R.id.latest_version);
        // 65535 marks "no known kind", so the version switch below leaves version at its existing
        // value, which is "" by default.
        char kindIndex = 65535;
        // For one-character strings the hash is the character code ("0" is 48 through "3" is 51);
        // the equals checks rule out other strings that share those hashes.
        switch (adapterKind.hashCode()) {
            case 48:
                if (adapterKind.equals("0")) {
                    kindIndex = 0;
                    break;
                }
                break;
            case 49:
                if (adapterKind.equals("1")) {
                    kindIndex = 1;
                    break;
                }
                break;
            case 50:
                if (adapterKind.equals("2")) {
                    kindIndex = 2;
                    break;
                }
                break;
            case 51:
                if (adapterKind.equals("3")) {
                    kindIndex = 3;
                    break;
                }
                break;
        }
        // Latest firmware version by adapter kind
        switch (kindIndex) {
            case 0:
                // Example: pv "1" with cpv "0" gives 1_7_1, while pv "3" with cpv "0" gives 2_2_6;
                // a pair such as pv "0" with cpv "1" matches nothing and leaves version unchanged.
                if ((pv.equals("0") && cpv.equals("0")) || (pv.equals("1") && cpv.equals("1")) || (pv.equals("1") && cpv.equals("0"))) {
                    this.version = "1_7_1";
                } else if ((pv.equals("2") || pv.equals("3")) && cpv.equals("0")) {
                    this.version = "2_2_6";
                } else if (pv.equals("2") && cpv.equals("2")) {
                    this.version = "2_2_6";
                } else if (pv.equals("3") && cpv.equals("3")) {
                    this.version = "2_2_6";
                }
                break;
            case 1:
                this.version = "9_9_9";
                break;
            case 2:
                this.version = "4_0_3";
                break;
            case 3:
                this.version = "1_14_84";
                break;
        }

        // Underscores become dots, so "2_2_6" shows as "Ver.2.2.6".
        textView.setText("Ver." + this.version.replaceAll("_", "\\."));
        ((Button) contentView.findViewById(R.id.start_update)).setOnClickListener(this);
        // Remote units get a different explanation, and the executer layout is removed entirely
        // with GONE rather than just hidden.
        if (this.deviceInfo.config.remote) {
            ((TextView) contentView.findViewById(R.id.fw_explatation)).setText(
                    getString(R.string.firmup_outofhome_old_adapter_msg));
            ((LinearLayout) contentView.findViewById(R.id.executer_layout)).setVisibility(View.GONE);
        }
        this.mainActivity.setMenuMode(2, ViewUtils.getName(this.deviceInfo));
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_update) {
            FirmwareUpdateFragment fragment = new FirmwareUpdateFragment();
            fragment.deviceInfo = this.deviceInfo;
            // The update fragment receives whatever version was chosen above, including "" when no
            // table entry matched.
            fragment.firmwareVersion = this.version;
            fragment.skipSearch = this.forceUpdate;
            this.mainActivity.pushFragment(fragment);
        }
    }

}
