/*
 * Drives the final setup step: a screen with an animated run-lamp image, two answer buttons and a
 * non-cancelable progress dialog. The lit answer shows the dialog and starts a session connect
 * with this fragment as SyncListener. The blinking answer goes to the AP-mode guide. In onResult,
 * an empty unit list leads through an AdapterSetup to the switch screens, while a non-empty list
 * flags the remote-control list for refresh and returns to the root.
 */
package app.setup;

import android.app.Dialog;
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

import app.api.ApiResult;
import app.codec.AdapterSetup;
import app.codec.UnitInfo;
import app.schedule.UiTaskRunnable;
import app.util.ViewUtils;
import devicesync.SyncListener;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import jp.co.peldarel.wwapp.view.common.GifImageView;

/**
 * スタートアップ・接続設定（WLAN情報送信）
 * → 取得できなかった場合はスイッチモードの案内へ
 * → 取得できた場合は一覧を更新してルートへ戻る
 */
public class SendWlanInformationFragment extends Fragment implements View.OnTouchListener, SyncListener {

    /**
     * Progress dialog shown while the request is running.
     */
    public Dialog dialog;

    /**
     * Must be set before onCreateView, which calls device.adapterKind(); it is also handed to
     * later screens.
     */
    public UnitInfo device;
    /**
     * MainActivity cached in onCreateView and used by both click listeners and by onResult.
     */
    public MainActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.send_wlan_information_su13, container, false);

        activity = (MainActivity) getActivity();

        // 処理中ダイアログを結合
        dialog = new Dialog(activity, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.custom_progress_bar);

        // 処理中ダイアログをタッチでキャンセルさせない
        dialog.setCancelable(false);

        ProgressBar pb = (ProgressBar)view.findViewById(R.id.progressbar_horizontal);
        pb.setMax(10);
        // A progress of 10 of 10 marks this as the last step.
        pb.setProgress(10);

        // ランプ・ボタン類を画像で表示
        // gifアニメーションから適切なバイナリデータのサイズを取得
        int rawImageHeight = 0;
        Bitmap bmp;
        Bitmap resizedBmp;
        int screenWidth = 0;
        int screenHeight = 0;

        // Dimensions always come from run_led_blink_to_lit_rsa, even when adapterKind() selects
        // the other animation below.
        bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.run_led_blink_to_lit_rsa);

        screenWidth = ViewUtils.getScreenSize(getActivity())[0];
        int margin = (int) (32 * getResources().getDisplayMetrics().density);
        screenWidth -= margin;
        // Height keeps the aspect ratio and is truncated: width 984 with a 600×400 bitmap gives
        // 656.
        screenHeight = (int) (screenWidth / (float)bmp.getWidth() * bmp.getHeight());

        resizedBmp = Bitmap.createScaledBitmap(bmp, screenWidth, screenHeight, true);
        rawImageHeight = resizedBmp.getHeight();

        GifImageView gif = (GifImageView) view.findViewById(R.id.gif_image);
        int drawable = R.drawable.run_led_blink_to_lit_rsa;

        // An adapterKind() of 4 swaps in a different animation resource; any other value keeps the
        // default.
        if(device.adapterKind() == 4) {
            drawable = R.drawable.adapter_brp069b_runled_blinktolit_bcc;
        }
        gif.loadGif(drawable, screenWidth, screenHeight);

        gif.setMinimumHeight(rawImageHeight);

        // Button
        Button buttonLit = (Button)view.findViewById(R.id.lit);
        Button buttonBlinking = (Button)view.findViewById(R.id.blinking);

        buttonLit.setOnTouchListener(this);
        buttonLit.setOnClickListener(new SendWlanLitListener(this));
        buttonBlinking.setOnTouchListener(this);
        buttonBlinking.setOnClickListener(new SendWlanBlinkingListener(this));

        // Menu mode 0 here, where the earlier setup screens pass 2.
        activity.setMenuMode(0, getString(R.string.mainmenu_items_setup_unit));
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
        return false;
    }

    /**
     * Does nothing when the request starts; only onResult reacts.
     */
    @Override
    public final void onRequest(ApiResult result) {

    }

    @Override
    public final void onResult(ApiResult result) {
        // Posted before the branch, so this UI task is queued for both outcomes and runs later on
        // the main handler.
        MainActivity.mainHandler.post(new UiTaskRunnable(20, this));

        // アンテナが見つからなかった場合SW runmode
        if(result.units.size() == 0) {
            AdapterSetup apiSetup = new AdapterSetup(activity, device);
            // スイッチランモート画面
            RunApFragment runFragment = new RunApFragment();
            runFragment.adapter = device;
            runFragment.title = getString(R.string.mainmenu_items_setup_unit);
            runFragment.progress = 8;

            // スイッチAPモート画面
            SwitchApModeFragment swFragment = new SwitchApModeFragment();
            swFragment.progress = 6;
            // The switch screen holds the run screen as its parent, the same chain
            // SendWlanBlinkingListener builds.
            swFragment.parent = runFragment;

            apiSetup.nextFragment = swFragment;
            // Posted only while the activity is resumed; otherwise this outcome leads to no
            // navigation.
            if (activity.resumed) MainActivity.mainHandler.post(new ProgressDialogTask(apiSetup, 1));

        } else {
            // 取得できた場合、一覧を更新してルートに戻る
            MainActivity.remoteControlFragment.needsRefresh = true;

            // needsRefresh is set in every case, but popToRoot runs only while the activity is
            // resumed.
            if (activity.resumed) activity.popToRoot();
        }
    }
}
