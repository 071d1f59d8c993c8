package app.setup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.util.ViewUtils;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import jp.co.peldarel.wwapp.view.common.GifImageView;

/**
 * The page after each step of the WPS guide (step 1 to 3): does the adapter's RUN LED light now?
 * Lit: the adapter is connected (SetupSuccessListener); still blinking: the next step of the guide, and after
 * the last one the AP mode instead (SetupStepNavListener).
 */
public class NextPage extends Fragment implements View.OnTouchListener {
    public int step;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wps_connection_su06, container, false);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        progress.setMax(10);
        progress.setProgress(8);
        GifImageView gifImage = (GifImageView) view.findViewById(R.id.gif_image);
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.run_led_blink_to_lit_rsa);
        int gifWidth = ViewUtils.getScreenSize(getActivity())[0] - (int) (getResources().getDisplayMetrics().density * 32.0f);
        int gifHeight = (int) (((float) gifWidth / bitmap.getWidth()) * bitmap.getHeight());
        gifImage.loadGif(R.drawable.run_led_blink_to_lit_rsa, gifWidth, gifHeight);
        gifImage.setMinimumHeight(gifHeight);
        Button lit = (Button) view.findViewById(R.id.button_lit);
        lit.setOnTouchListener(this);
        lit.setOnClickListener(new SetupSuccessListener(this));
        Button blinking = (Button) view.findViewById(R.id.button_blinking);
        blinking.setOnTouchListener(this);
        blinking.setOnClickListener(new SetupStepNavListener(this));
        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        if (!ViewUtils.isTouchInside(v, event) || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.button_border);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.button_tap_border);
        }
        return false;
    }
}
