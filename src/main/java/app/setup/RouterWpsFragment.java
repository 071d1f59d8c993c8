/*
 * Builds a yes/no setup screen around an animated router image at step 3 of 10. The image is
 * scaled to the screen width minus a 32 dp margin, keeping its aspect ratio. Both buttons share
 * onTouch for border feedback; WpsYesListener and WpsNoListener handle their clicks, and yes leads
 * to WpsConnectionFragment.
 */
package app.setup;

import android.graphics.Bitmap;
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

public class RouterWpsFragment extends Fragment implements View.OnTouchListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.add_adapter_su02, container, false);

        ProgressBar pb = (ProgressBar)view.findViewById(R.id.progressbar_horizontal);
        pb.setMax(10);
        pb.setProgress(3);

        // ランプ・ボタン類表示
        // gifアニメーションから適切なバイナリデータのサイズを取得
        int rawImageHeight = 0;
        Bitmap bmp;
        Bitmap resizedBmp;
        int screenWidth = 0;
        int screenHeight = 0;

        // Decoded only for its dimensions; the animated view loads the same resource separately.
        bmp =android.graphics. BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.router_wps_button_rsa);

        screenWidth = ViewUtils.getScreenSize(getActivity())[0];
        // Margin in pixels is 32 dp times density, e.g. 64 px at density 2.0, truncated to int.
        int margin = (int) (32 * getResources().getDisplayMetrics().density);
        screenWidth -= margin;
        // Example: a 720 px screen at density 2 leaves width 656, and a 500×300 bitmap gives
        // 656/500×300 = 393.6, cast down to 393.
        screenHeight = (int) (screenWidth / (float)bmp.getWidth() * bmp.getHeight());
        resizedBmp = android.graphics.Bitmap.createScaledBitmap(bmp, screenWidth, screenHeight, true);
        // createScaledBitmap returns a bitmap exactly screenHeight tall, so the view's minimum
        // height is the computed height.
        rawImageHeight = resizedBmp.getHeight();

        GifImageView gif = (GifImageView) view.findViewById(R.id.gif_image);
        gif.loadGif(R.drawable.router_wps_button_rsa, screenWidth, screenHeight);

        // Set minimum height according to the raw image.
        gif.setMinimumHeight(rawImageHeight);

        Button buttonYes = (Button)view.findViewById(R.id.button_yes);
        buttonYes.setOnTouchListener(this);
        buttonYes.setOnClickListener(new WpsYesListener(this));
        Button buttonNo = (Button)view.findViewById(R.id.button_no);
        buttonNo.setOnTouchListener(this);
        buttonNo.setOnClickListener(new WpsNoListener(this));

        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // ボタンの枠線をタッチ範囲に合わせイベント追加
        if (!ViewUtils.isTouchInside(v, event)) {
            v.setBackgroundResource(R.drawable.button_border);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.button_border);
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.button_tap_border);
        }
        if(event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.button_border);
        }
        // Returning false lets the button's click listener run after the touch.
        return false;
    }
}
