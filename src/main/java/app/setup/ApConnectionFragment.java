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

public class ApConnectionFragment extends Fragment implements View.OnTouchListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ap_connection_su07, container, false);
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        progressbar.setMax(10);
        progressbar.setProgress(4);
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ap_led_blinks_to_lit_rsa);
        int[] size = ViewUtils.getScreenSize(getActivity());
        float density = getResources().getDisplayMetrics().density;
        int deviceWidth = size[0];
        int widthPadding = (int) (32.0f * density);
        int gifWidth = deviceWidth - widthPadding;
        int gifHeight = (int) ((((float) gifWidth) / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
        int scaledHeight = Bitmap.createScaledBitmap(bitmap, gifWidth, gifHeight, true).getHeight();
        GifImageView gif = (GifImageView) view.findViewById(R.id.gif_image);
        gif.loadGif(R.drawable.ap_led_blinks_to_lit_rsa, gifWidth, gifHeight);
        gif.setMinimumHeight(scaledHeight);
        Button lit = (Button) view.findViewById(R.id.button_lit);
        Button notLit = (Button) view.findViewById(R.id.button_not_lit);
        lit.setOnTouchListener(this);
        lit.setOnClickListener(new LitClickListener(this));
        notLit.setOnTouchListener(this);
        notLit.setOnClickListener(new NotLitClickListener(this));
        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        if (!ViewUtils.isTouchInside(v, event)) {
            v.setBackgroundResource(R.drawable.button_border);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.button_border);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.button_tap_border);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.button_border);
        }
        return false;
    }
}
