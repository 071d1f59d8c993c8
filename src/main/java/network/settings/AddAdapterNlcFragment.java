/*
 * Shows one step of the unit setup flow with two buttons and a progress bar. onCreateView makes
 * this fragment the click listener of both buttons and puts the activity's menu into setup mode.
 * onClick then pushes the next step onto the activity's fragment stack, chosen by which button was
 * pressed.
 */
package network.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public class AddAdapterNlcFragment extends Fragment
        implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_adapter_nlc, container, false);

        // get switch to WPS button
        Button switchToWpsButton = (Button) view.findViewById(R.id.button_switch_to_wps);
        switchToWpsButton.setOnClickListener(this);

        // get factory default button
        Button factoryDefaultButton = (Button) view.findViewById(R.id.button_factory_default);
        factoryDefaultButton.setOnClickListener(this);

        // define progress value
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        // Progress is fixed at 8 of 11, so this screen sits about three quarters through the setup
        // sequence.
        progressBar.setMax(11);
        progressBar.setProgress(8);

        // define menu setup
        ((MainActivity) getActivity()).setMenuMode(2,
                getString(R.string.mainmenu_items_setup_unit));

        return view;
    }

    /**
     * defines actions which are performed corresponding to click operations
     *
     * @param v clicked view of AddAdapterNlcFragment
     */
    @Override
    public void onClick(View v) {
        MainActivity activity;
        // A click on any other view matches neither branch and does nothing. Each branch casts the
        // host to MainActivity, so the fragment must be attached to that activity.
        if (v.getId() == R.id.button_switch_to_wps) {
            activity = (MainActivity) getActivity();
            activity.pushFragment(new AddAdapterSwFragment());
        } else if (v.getId() == R.id.button_factory_default) {
            activity = (MainActivity) getActivity();
            activity.pushFragment(new AddAdapterFrFragment());
        }
    }
}
