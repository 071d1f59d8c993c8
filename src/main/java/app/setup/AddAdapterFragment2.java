/*
 * Builds a setup screen with an animated power-lamp image and three answer buttons: lit, blinking
 * and not lit. onCreateView sets the progress bar to step 2 of 10 and scales the animation to the
 * screen width minus a margin. Each button gets the shared onTouch border handler plus its own
 * click listener, and that listener chooses the next screen. onTouch only swaps backgrounds and
 * returns false, so the button still receives its click.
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

/**
 * スタートアップ・接続設定（室外アダプタの電源を入れる） (SU01)
 */
public class AddAdapterFragment2 extends Fragment implements View.OnTouchListener {
    public static final int INITIAL_STEP = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.add_adapter_su01, container, false);

        ProgressBar pb = (ProgressBar)view.findViewById(R.id.progressbar_horizontal);
        pb.setMax(10);
        pb.setProgress(2);

        // ランプ・ボタン類を表示
        // gifアニメーションから適切なバイナリデータのサイズを取得
        int rawImageHeight = 0;

        // The bitmap is decoded only to learn the image's pixel width and height; the animated
        // view loads the same resource itself through loadGif.
        Bitmap bmp = android.graphics.BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.power_led_on_off_rsa);

        int[] screenSize = ViewUtils.getScreenSize(getActivity());
        int screenWidth = screenSize[0];
        int screenHeight;
        // 32 dp of horizontal margin converted to pixels and truncated, e.g. density 3.0 gives 96
        // px.
        int margin = (int) (32 * getResources().getDisplayMetrics().density);
        screenWidth -= margin;
        // Height keeps the image's aspect ratio: a 1080 px screen at density 3 leaves width 984,
        // and a 600×400 bitmap then gets height 984/600×400 = 656, truncated by the int cast.
        screenHeight = (int) (screenWidth / (float)bmp.getWidth() * bmp.getHeight());

        Bitmap resizedBmp = Bitmap.createScaledBitmap(bmp, screenWidth, screenHeight, true);
        // The scaled copy is exactly screenHeight tall; that value becomes the view's minimum
        // height, so the view is at least as tall as the scaled image.
        rawImageHeight = resizedBmp.getHeight();

        GifImageView gif = (GifImageView) view.findViewById(R.id.gif_image);
        gif.loadGif(R.drawable.power_led_on_off_rsa, screenWidth, screenHeight);

        // Set minimum height according to the raw image.
        gif.setMinimumHeight(rawImageHeight);

        // Button
        Button buttonLit = (Button)view.findViewById(R.id.button_lit);
        buttonLit.setOnTouchListener(this);
        buttonLit.setOnClickListener(new AddAdapterLitListener(this));

        Button buttonBlink = (Button)view.findViewById(R.id.button_blinking);
        buttonBlink.setOnTouchListener(this);
        buttonBlink.setOnClickListener(new AddAdapterBlinkingListener(this));

        Button buttonNot = (Button)view.findViewById(R.id.button_not_lit);
        buttonNot.setOnTouchListener(this);
        buttonNot.setOnClickListener(new AddAdapterNotLitListener(this));

        ((MainActivity) getActivity()).setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // ボタンの枠線をタッチ範囲に合わせイベント追加
        if (!ViewUtils.isTouchInside(v, event)) {
            // A finger dragged outside the button restores the normal border before it is lifted.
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
        // Returning false leaves the event unconsumed, so the click listener set on the same
        // button still fires.
        return false;
    }
}
