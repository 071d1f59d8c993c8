/*
 * Shows the power-check step of adapter setup. Two flows share this screen and are told apart by
 * the PreviewClassName argument, which holds the simple class name of the screen that opened it.
 * onCreateView uses that name to set the step bar, and onClick reads it again to choose the next
 * screen for each answer. Callers must supply the argument, because both methods call equals on it
 * without a null check.
 */
package addadapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.setup.AddAdapterFragment;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import network.settings.AddAdapterRwFragment;

/**
 * アダプター追加 電源チェック
 */
public class PowerCheckFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_adapter_bpc, container, false);

        ImageView ivImage = view.findViewById(R.id.power_check);
        Glide.with(this).load(R.drawable.adapter_brp069b_powercheck_bpc).into(ivImage);
        Button mButtonContinuously = view.findViewById(R.id.button_continuously);
        mButtonContinuously.setOnClickListener(this);
        Button mButtonBlinking = view.findViewById(R.id.button_blinking);
        mButtonBlinking.setOnClickListener(this);
        Button mButtonOff = view.findViewById(R.id.button_off);
        mButtonOff.setOnClickListener(this);
        ProgressBar mProgress = view.findViewById(R.id.progressbar_horizontal);
        mProgress.setMax(10);

        // From AddAdapterFragment the step reads 2 of 10, and from AddAdapterRwFragment it reads 4
        // of 10. Any other name leaves the progress as the layout sets it.
        String className = getArguments().getString("PreviewClassName");
        if (className.equals(AddAdapterFragment.class.getSimpleName())) {
            mProgress.setProgress(2);
        } else if (className.equals(AddAdapterRwFragment.class.getSimpleName())) {
            mProgress.setProgress(4);
        }

        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override
    public void onClick(View v) {
        // A continuously lit LED and a blinking LED are handled alike, as a sign that the adapter
        // has power.
        if (v.getId() == R.id.button_continuously || v.getId() == R.id.button_blinking) {
            // 遷移元クラス名による画面振り分け
            String className = getArguments().getString("PreviewClassName");
            // On the first pass (from AddAdapterFragment) this opens AddAdapterRwFragment and
            // passes this class's name as its caller. On the second pass (from
            // AddAdapterRwFragment) it goes on to WpsBusyFragment.
            if (className.equals(AddAdapterFragment.class.getSimpleName())) {
                // 画面遷移
                Bundle args = new Bundle();
                args.putString("PreviewClassName", PowerCheckFragment.class.getSimpleName());
                ((MainActivity) getActivity()).pushFragmentWithArgs(new AddAdapterRwFragment(), args);
            } else if (className.equals(AddAdapterRwFragment.class.getSimpleName())) {
                // 画面遷移
                ((MainActivity) getActivity()).pushFragment(new WpsBusyFragment());
            }
        } else if (v.getId() == R.id.button_off) {
            // 遷移元クラス名による画面振り分け
            String className = getArguments().getString("PreviewClassName");
            // With the power off, the first pass leads to PowerOnFragment and the second to
            // SwitchRunModeFragment. An unknown caller name makes every button do nothing.
            if (className.equals(AddAdapterFragment.class.getSimpleName())) {
                // 画面遷移
                ((MainActivity) getActivity()).pushFragment(new PowerOnFragment());
            } else if (className.equals(AddAdapterRwFragment.class.getSimpleName())) {
                ((MainActivity) getActivity()).pushFragment(new SwitchRunModeFragment());
            }
        }
    }
}
