/*
 * Shows the AP-mode switch instruction of the AP-based setup, which ApLedFragment opens when the
 * AP LED is not lit. It loads the instruction image, sets the step bar to 6 of 10 and puts the
 * host menu into setup mode. Its single continue button then pushes ApConnectionGuideFragment, the
 * screen ApLedFragment opens directly when the LED is already lit.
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

import app.setup.ApConnectionGuideFragment;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/**
 * アダプター追加AP版:APモード切替
 */
public class SwitchApModeFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_adapter_bsa, container, false);

        Button mButton = view.findViewById(R.id.button_continue);
        mButton.setOnClickListener(this);
        ImageView ivImage = view.findViewById(R.id.switch_ap_mode);
        Glide.with(this).load(R.drawable.adapter_brp069b_switchapmode_bsa).into(ivImage);
        ProgressBar mProgress = view.findViewById(R.id.progressbar_horizontal);
        mProgress.setMax(10);
        // 6 of 10 puts this step after the AP LED screen's 4, because the user only reaches it
        // from there.
        mProgress.setProgress(6);

        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_continue) {
            // 画面遷移
            ((MainActivity) getActivity()).pushFragment(new ApConnectionGuideFragment());
        }
    }
}
