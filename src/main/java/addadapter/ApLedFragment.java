/*
 * Shows the step of the AP-based adapter setup where the user reports the AP LED state.
 * onCreateView inflates the layout, loads the animated image with Glide, sets the step bar to 4 of
 * 10 and puts the host activity's menu into setup mode. Each of the two buttons then pushes a
 * different next screen onto MainActivity's stack, so the path depends only on which button was
 * tapped.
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
 * アダプター追加AP版:AP LED点灯
 */
public class ApLedFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_adapter_ba, container, false);

        Button mButtonContinuously = view.findViewById(R.id.button_continuously);
        mButtonContinuously.setOnClickListener(this);
        Button mButtonNotLit = view.findViewById(R.id.button_not_lit);
        mButtonNotLit.setOnClickListener(this);
        ImageView ivImage = view.findViewById(R.id.ap_led);
        Glide.with(this).load(R.drawable.adapter_brp069b_apled_ba).into(ivImage);
        ProgressBar mProgress = view.findViewById(R.id.progressbar_horizontal);
        // The bar counts setup steps out of 10, and 4 marks this screen's place in the flow.
        mProgress.setMax(10);
        mProgress.setProgress(4);

        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override
    public void onClick(View v) {
        // A continuously lit LED goes straight to the AP connection guide. An unlit LED first goes
        // to SwitchApModeFragment, whose continue button leads to that same guide.
        if (v.getId() == R.id.button_continuously) {
            ((MainActivity) getActivity()).pushFragment(new ApConnectionGuideFragment());
        } else if (v.getId() == R.id.button_not_lit){
            ((MainActivity) getActivity()).pushFragment(new SwitchApModeFragment());
        }
    }
}
