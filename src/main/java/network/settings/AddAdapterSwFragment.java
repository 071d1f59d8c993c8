/*
 * Shows the add_adapter_sw layout as a setup step, with a progress bar at 8 of 11 and the activity
 * menu in setup mode. Pressing continue pushes AddAdapterStartFragment, passing this fragment's
 * simple class name under "PreviewClassName".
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

public class AddAdapterSwFragment extends Fragment
        implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_adapter_sw, container, false);

        // get button for next step
        Button continueButton = (Button) view.findViewById(R.id.button_continue);
        // set event listener for button
        continueButton.setOnClickListener(this);

        // define progress value
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        // Maximum and progress are fixed literals, so the bar always shows 8 of 11, roughly 73
        // percent full.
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
     * @param v clicked view of AddAdapterSwFragment
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_continue) {
            Bundle b = new Bundle();
            b.putString("PreviewClassName", AddAdapterSwFragment.class.getSimpleName());
            // getActivity() is cast to MainActivity, so this fragment must be hosted by
            // MainActivity or the cast throws ClassCastException.
            MainActivity activity = (MainActivity) getActivity();
            activity.pushFragmentWithArgs(new AddAdapterStartFragment(), b);
        }
    }
}
