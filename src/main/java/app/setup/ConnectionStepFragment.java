/*
 * Reusable setup step screen; the caller sets its progress value and follow-on screen before it is
 * shown. onCreateView fills the bar with progress out of 10 and picks one of two instruction
 * images from a saved preference. It also wires the continue button to ContinueClickListener2,
 * which pushes nextFragment.
 */
package app.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.ui.ButtonTouchListener;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public class ConnectionStepFragment extends Fragment {
    /**
     * Step shown on the 10-step bar; it must be set before onCreateView, e.g. WpsNotLitListener
     * sets 5.
     */
    public int progress;
    /**
     * Screen pushed by the continue button; it is passed to pushFragment as it stands when the
     * click happens.
     */
    public Fragment nextFragment;
    public final boolean showProgress;

    public ConnectionStepFragment() {
        showProgress = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.wps_connection_su04, container, false);

        // プログレスバーを表示する
        ProgressBar pb = (ProgressBar)view.findViewById(R.id.progressbar_horizontal);
        pb.setMax(10);
        pb.setProgress(this.progress);

        ImageView im = (ImageView)view.findViewById(R.id.switch_run_mode);
        SharedPreferences pref = getActivity().getSharedPreferences("AddAdapterDataSave", Context.MODE_PRIVATE);

        // The PressedIconSave flag in the AddAdapterDataSave preferences reads false when absent,
        // and it picks which image Glide loads into the view.
        if (pref.getBoolean("PressedIconSave", false)) {
            Glide.with(this).load(R.drawable.ap_to_run_mode_rsa).into(im);
        } else {
            Glide.with(this).load(R.drawable.adapter_brp069b_switchrunmode_bsr).into(im);
        }

        FrameLayout progressText = (FrameLayout) view.findViewById(R.id.progress_text);
        // When showProgress is false, both the bar and its caption are set to GONE, so they take
        // no layout space.
        if (!this.showProgress) {
            pb.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }

        Button btnContinue = (Button)view.findViewById(R.id.button_continue);
        btnContinue.setOnTouchListener(new ButtonTouchListener(this, btnContinue, 25));
        btnContinue.setOnClickListener(new ContinueClickListener2(this));

        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));

        return view;
    }
}
