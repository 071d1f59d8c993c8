/*
 * Final setup step, with progress at 11 of 11. It shows two animated LED images loaded through
 * Glide and offers two choices. Choosing the timer button opens a non-cancelable dialog whose OK
 * handler, a ChoiceClickListener with choice 0, returns to the root screen. Choosing operation and
 * timer moves on through further screens keyed on the PreviewClassName argument. After
 * AddAdapterWr2Fragment it instead shows a dialog whose ChoiceClickListener with choice 1 restarts
 * the setup.
 */
package network.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public class AddAdapterWtFragment extends Fragment
                                  implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_adapter_wt, container, false);

        // get blinking timer LED and set gif
        ImageView timerGif = view.findViewById(R.id.blinking_timer);
        // Glide.with(this) ties the image load to this fragment's lifecycle, so the load stops
        // when the fragment is destroyed.
        Glide.with(this).load(R.drawable.unit_led_timer_blinking_uls).into(timerGif);

        // get blinking operation and timer LED and set gif
        ImageView operationTimerGif = view.findViewById(R.id.blinking_operation_and_timer);
        Glide.with(this).load(R.drawable.unit_led_operation_timer_blinking_uls).into(operationTimerGif);

        // get button for next step
        Button timerButton = view.findViewById(R.id.button_timer);
        // set event listener for button
        timerButton.setOnClickListener(this);

        Button operationAndTimerButton = view.findViewById(R.id.button_operation_and_timer);
        operationAndTimerButton.setOnClickListener(this);

        // define progress value
        ProgressBar progressBar = view.findViewById(R.id.progressbar_horizontal);
        progressBar.setMax(11);
        // Progress equals the maximum, which marks this as the last step of the 11-step sequence.
        progressBar.setProgress(11);

        // define menu setup
        ((MainActivity) getActivity()).setMenuMode(2,
                getString(R.string.mainmenu_items_setup_unit));

        return view;
    }

    /**
     * defines actions which are performed corresponding to click operations
     *
     * @param v clicked view of AddAdapterWtFragment
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_timer) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setPositiveButton(R.string.common_ok, new ChoiceClickListener(this, 0));
            builder.setTitle(R.string.setup_unit_OK_txt_1);
            builder.setMessage(getActivity().getResources().getString(R.string.setup_unit_OK_txt_2));
            // The dialog cannot be cancelled and has only an OK button, so it closes through
            // ChoiceClickListener's navigation.
            builder.setCancelable(false);
            builder.show();
        } else if (v.getId() == R.id.button_operation_and_timer) {
            String previewClassName = getArguments().getString("PreviewClassName");
            MainActivity activity;
            // Each visit moves one screen further. After AddAdapterWsFragment it goes to
            // AddAdapterWr1Fragment, and after Wr1 to AddAdapterWr2Fragment. After Wr2 it shows
            // the restart dialog. Any other previous name makes the click do nothing.
            if (previewClassName.equals(AddAdapterWsFragment.class.getSimpleName())) {
                activity = (MainActivity) getActivity();
                activity.pushFragment(new AddAdapterWr1Fragment());
            } else if (previewClassName.equals(AddAdapterWr1Fragment.class.getSimpleName())) {
                activity = (MainActivity) getActivity();
                activity.pushFragment(new AddAdapterWr2Fragment());
            } else if (previewClassName.equals(AddAdapterWr2Fragment.class.getSimpleName())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setPositiveButton(R.string.common_ok, new ChoiceClickListener(this, 1));
                builder.setTitle(R.string.setup_unit_WF_txt_1);
                // The two message strings are joined with a blank line between them.
                builder.setMessage(getActivity().getResources().getString(R.string.setup_unit_WF_txt_2) + "\n\n" + getActivity().getResources().getString(R.string.setup_unit_WF_txt_3));
                builder.setCancelable(false);
                builder.show();
            }
        }
    }
}
