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
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.api.ApiResult;
import app.codec.UnitInfo;
import app.net.AppSession;
import app.model.InfoCategory;
import app.util.ViewUtils;

import devicesync.SyncListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.peldarel.wwapp.view.common.GifImageView;

public class RunApFragment extends Fragment implements View.OnTouchListener, SyncListener {
    public MainActivity activity;
    public UnitInfo adapter = null;
    public boolean showText = true;
    public String title = "";
    public String mac;
    public Dialog progressDialog;
    public int progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.run_ap_run_su04, container, false);
        this.activity = (MainActivity) getActivity();
        this.progressDialog = new Dialog(this.activity, R.style.CustomProgressDialog);
        this.progressDialog.setContentView(R.layout.custom_progress_bar);
        this.progressDialog.setCancelable(false);
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        progressbar.setMax(10);
        progressbar.setProgress(this.progress);
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ap_to_run_mode_rsa);
        int[] size = ViewUtils.getScreenSize(getActivity());
        float density = getResources().getDisplayMetrics().density;
        int deviceWidth = size[0];
        int widthPadding = (int) (32.0f * density);
        int gifWidth = deviceWidth - widthPadding;
        int gifHeight = (int) ((((float) gifWidth) / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
        int scaledHeight = Bitmap.createScaledBitmap(bitmap, gifWidth, gifHeight, true).getHeight();
        GifImageView gif = (GifImageView) view.findViewById(R.id.gif_image);
        gif.loadGif(R.drawable.ap_to_run_mode_rsa, gifWidth, gifHeight);
        gif.setMinimumHeight(scaledHeight);
        FrameLayout progressBox = (FrameLayout) view.findViewById(R.id.progress_text);
        if (!this.showText) {
            progressbar.setVisibility(View.GONE);
            progressBox.setVisibility(View.GONE);
        }
        Button lit = (Button) view.findViewById(R.id.button_lit);
        lit.setOnTouchListener(this);
        lit.setOnClickListener(new RunLitClickListener(this));
        Button blinking = (Button) view.findViewById(R.id.button_blinking);
        blinking.setOnTouchListener(this);
        blinking.setOnClickListener(new BlinkingClickListener(this));
        this.activity.setMenuMode(2, this.title);
        return view;
    }

    @Override // devicesync.SyncListener
    public void onRequest(ApiResult result) {
    }

    @Override // devicesync.SyncListener
    public void onResult(ApiResult result) {
        this.mac = (String) AppSession.productInfo.getInfo(this.adapter.unitId, InfoCategory.DKBasicInfo).getData().get("mac");
        MainActivity.mainHandler.post(new DialogTask(this, 1));
        boolean machesMac = false;
        Iterator it = ((ArrayList) result.units).iterator();
        while (it.hasNext()) {
            UnitInfo unit = (UnitInfo) it.next();
            String mac = (String) AppSession.productInfo.getInfo(unit.unitId, InfoCategory.DKBasicInfo).getData().get("mac");
            if (this.mac.equals(mac)) {
                machesMac = true;
            }
        }
        if (machesMac) {
            if (this.isAdded() && this.activity.resumed) {
                this.activity.switchFragment(MainActivity.remoteControlFragment);
                return;
            }
            return;
        }
        if (this.activity.resumed) {
            MainActivity.mainHandler.post(new DialogTask(this, 0));
        }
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
