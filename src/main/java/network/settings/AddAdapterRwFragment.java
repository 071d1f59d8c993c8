/*
 * Asks a yes-or-no question in the setup flow and routes the answer according to which screen
 * opened it. The caller must pass a PreviewClassName string argument holding the simple class name
 * of the previous step. Both onCreateView and onClick read that argument from getArguments():
 * first to set the progress bar, then to pick the next fragment.
 */
package network.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import addadapter.ApLedFragment;
import addadapter.PowerCheckFragment;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public class AddAdapterRwFragment extends Fragment
        implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_adapter_rw, container, false);

        // get yes and no button
        Button yesButton = (Button) view.findViewById(R.id.button_yes);
        yesButton.setOnClickListener(this);

        Button noButton = (Button) view.findViewById(R.id.button_no);
        noButton.setOnClickListener(this);

        // define progress value
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        String previewClassName = getArguments().getString("PreviewClassName");
        // A name other than the two known steps leaves the progress bar at its layout defaults.
        if (previewClassName.equals(AddAdapterUsoFragment.class.getSimpleName())) {
            // Coming from AddAdapterUsoFragment this is step 4 of 11. Coming from
            // PowerCheckFragment the sequence is one step shorter, so this is step 3 of 10.
            progressBar.setMax(11);
            progressBar.setProgress(4);
        } else if (previewClassName.equals(PowerCheckFragment.class.getSimpleName())) {
            progressBar.setMax(10);
            progressBar.setProgress(3);
        }

        // define menu setup
        ((MainActivity) getActivity()).setMenuMode(2,
                getString(R.string.mainmenu_items_setup_unit));

        return view;
    }

    /**
     * defines actions which are performed corresponding to click operations
     *
     * @param v clicked view of AddAdapterRwFragment
     */
    @Override
    public void onClick(View v) {
        String previewClassName = getArguments().getString("PreviewClassName");
        MainActivity activity;
        // There are four outcomes, each picked by the previous step. Yes goes to
        // AddAdapterWsFragment or PowerCheckFragment, and no goes to AddAdapterStartFragment or
        // ApLedFragment. An unknown previous step makes the click do nothing.
        if (v.getId() == R.id.button_yes) {
            if (previewClassName.equals(AddAdapterUsoFragment.class.getSimpleName())) {
                activity = (MainActivity) getActivity();
                activity.pushFragment(new AddAdapterWsFragment());
            } else if (previewClassName.equals(PowerCheckFragment.class.getSimpleName())) {
                // The pushed PowerCheckFragment receives this fragment's simple name as its
                // PreviewClassName.
                Bundle b = new Bundle();
                b.putString("PreviewClassName", AddAdapterRwFragment.class.getSimpleName());
                activity = (MainActivity) getActivity();
                activity.pushFragmentWithArgs(new PowerCheckFragment(), b);
            }
        } else if (v.getId() == R.id.button_no) {
            if (previewClassName.equals(AddAdapterUsoFragment.class.getSimpleName())) {
                // Answering no after AddAdapterUsoFragment goes to AddAdapterStartFragment, tagged
                // with this fragment's simple name as its PreviewClassName.
                Bundle b = new Bundle();
                b.putString("PreviewClassName", AddAdapterRwFragment.class.getSimpleName());
                activity = (MainActivity) getActivity();
                activity.pushFragmentWithArgs(new AddAdapterStartFragment(), b);
            } else if (previewClassName.equals(PowerCheckFragment.class.getSimpleName())) {
                activity = (MainActivity) getActivity();
                activity.pushFragment(new ApLedFragment());
            }
        }
    }
}
