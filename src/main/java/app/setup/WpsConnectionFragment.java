/*
 * Builds the step-4-of-10 setup screen with an animated run-lamp image and three answer buttons.
 * The image is scaled to the screen width minus a 32 dp margin at its own aspect ratio. Lit,
 * blinking and not-lit go to WpsLitListener, WpsBlinkingListener and WpsNotLitListener. Blinking
 * opens WpsGuideStep1Fragment directly, while not-lit first opens a step-5 ConnectionStepFragment
 * that leads to the same guide.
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

public class WpsConnectionFragment extends Fragment implements View.OnTouchListener {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.wps_connection_su03, container, false);

        ProgressBar pb = (ProgressBar)view.findViewById(R.id.progressbar_horizontal);
        pb.setMax(10);
        pb.setProgress(4);

        // ランプ・ボタン類を表示
        // gifアニメーションから適切なバイナリデータのサイズを取得
        int rawImageHeight = 0;
        Bitmap bmp;
        Bitmap resizedBmp;
        int screenWidth = 0;
        int screenHeight = 0;

        // Decoded only for width and height; the same resource is then loaded as the animation.
        bmp =android.graphics. BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.run_led_blink_to_lit_rsa);

        screenWidth = ViewUtils.getScreenSize(getActivity())[0];
        // Margin is 32 dp in pixels, e.g. 48 px at density 1.5.
        int margin = (int) (32 * getResources().getDisplayMetrics().density);
        screenWidth -= margin;
        // Float division keeps the ratio exact before truncation: width 672 with a 400×250 bitmap
        // gives 420.
        screenHeight = (int) (screenWidth / (float)bmp.getWidth() * bmp.getHeight());
        resizedBmp = android.graphics.Bitmap.createScaledBitmap(bmp, screenWidth, screenHeight, true);
        rawImageHeight = resizedBmp.getHeight();

        GifImageView gif = (GifImageView) view.findViewById(R.id.gif_image);
        gif.loadGif(R.drawable.run_led_blink_to_lit_rsa, screenWidth, screenHeight);

        // Set minimum height according to the raw image.
        gif.setMinimumHeight(rawImageHeight);

        Button buttonLit = (Button)view.findViewById(R.id.button_lit);
        buttonLit.setOnTouchListener(this);
        buttonLit.setOnClickListener(new WpsLitListener(this));
        Button buttonBlinking = (Button)view.findViewById(R.id.button_blinking);
        buttonBlinking.setOnTouchListener(this);
        buttonBlinking.setOnClickListener(new WpsBlinkingListener(this));
        Button buttonNot = (Button)view.findViewById(R.id.button_not_lit);
        buttonNot.setOnTouchListener(this);
        buttonNot.setOnClickListener(new WpsNotLitListener(this));

        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    /**
     * Shared by all three buttons: ACTION_DOWN shows the tapped border, and UP, CANCEL or leaving
     * the bounds restores the normal one.
     */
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
        // Not consuming the event keeps the click listeners working.
        return false;
    }
}
