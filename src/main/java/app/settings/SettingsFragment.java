/*
 * Main settings screen with three rows: resetting settings, the terms of use and the open source
 * licenses, plus the app's version name. One click handler serves all three rows. Resetting asks
 * for confirmation through ClearLoginListener, and the other two rows open their screens on the
 * activity's stack.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    public MainActivity mainActivity;
    public TextView versionText;


    @Override
    public void onClick(View view) {
        // Yes is bound to mode 0, which performs the reset, and No to mode 1, which changes
        // nothing.
        if (view.getId() == R.id.initialize_settings) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mainActivity);
            builder.setTitle(this.getResources().getText(R.string.settings_items_initialize_setting));
            builder.setMessage(R.string.settings_initialize_settings_confirmation_msg);
            builder.setPositiveButton(this.getString(R.string.common_yes), new ClearLoginListener(this, 0));
            builder.setNegativeButton(this.getString(R.string.common_no), new ClearLoginListener(this, 1));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Fragment nextFragment;
            if (view.getId() == R.id.term_of_use) {
                nextFragment = new TermsOfUseFragment();
            } else {
                // Clicks from any view besides these rows are ignored, and no fragment is pushed.
                if (view.getId() != R.id.open_source_license) {
                    return;
                }

                nextFragment = new LicenseFragment();
            }

            this.mainActivity.pushFragment(nextFragment);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mainActivity = (MainActivity) this.getActivity();
        View view = inflater.inflate(R.layout.settings_layout, container, false);
        LinearLayout initializeLayout = (LinearLayout) view.findViewById(R.id.initialize_settings);
        initializeLayout.setOnClickListener(this);
        LinearLayout termsLayout = (LinearLayout) view.findViewById(R.id.term_of_use);
        termsLayout.setOnClickListener(this);
        LinearLayout licenseLayout = (LinearLayout) view.findViewById(R.id.open_source_license);
        licenseLayout.setOnClickListener(this);
        this.versionText = (TextView) view.findViewById(R.id.version);
        String versionName;
        try {
            // The version name comes from the package manager; if the package cannot be found the
            // label is left empty rather than failing.
            versionName = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 1).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }

        this.versionText.setText(versionName);

        ((MainActivity) this.getActivity()).setMenuMode(2, this.getString(R.string.mainmenu_items_settings));
        return view;
    }


}
