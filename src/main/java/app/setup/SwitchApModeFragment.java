package app.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.ui.ButtonTouchListener;

import com.bumptech.glide.Glide;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public class SwitchApModeFragment extends Fragment {
    public Fragment parent;
    public int progress;
    public boolean showText = true;
    public String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ap_connection_su08, container, false);
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        progressbar.setMax(10);
        progressbar.setProgress(this.progress);
        ImageView switchApMode = (ImageView) view.findViewById(R.id.switch_ap_mode);
        if (getActivity().getSharedPreferences("AddAdapterDataSave", 0).getBoolean("PressedIconSave", false)) {
            Glide.with(this).load(R.drawable.run_to_ap_mode_rsa).into(switchApMode);
        } else {
            Glide.with(this).load(R.drawable.adapter_brp069b_switchapmode_bsa).into(switchApMode);
        }
        FrameLayout progressBox = (FrameLayout) view.findViewById(R.id.progress_text);
        if (!this.showText) {
            progressbar.setVisibility(View.GONE);
            progressBox.setVisibility(View.GONE);
        }
        Button continueButton = (Button) view.findViewById(R.id.button_continue);
        continueButton.setOnTouchListener(new ButtonTouchListener(this, continueButton, 17));
        continueButton.setOnClickListener(new ContinueClickListener(this));
        if (this.title != null) {
            ((MainActivity) getActivity()).setMenuMode(2, this.title);
        }

        return view;
    }
}
