package app.setup;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.api.ApiResult;
import app.codec.UnitInfo;
import app.schedule.UiTaskRunnable;
import app.ui.ButtonTouchListener;
import app.util.ViewUtils;

import devicesync.SyncListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.peldarel.wwapp.view.common.GifImageView;

public class ScanSsidFragment extends Fragment implements SyncListener {
    public MainActivity activity;
    public UnitInfo adapter = null;
    public Dialog progressDialog;
    public String title;
    public int adapterType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_ssid_su12, container, false);
        this.activity = (MainActivity) getActivity();
        this.progressDialog = new Dialog(this.activity, R.style.CustomProgressDialog);
        this.progressDialog.setContentView(R.layout.custom_progress_bar);
        this.progressDialog.setCancelable(false);
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        progressbar.setMax(10);
        progressbar.setProgress(10);
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), this.adapterType == 4 ? R.drawable.adapter_brp069b_apled_ba : R.drawable.ap_led_blinks_to_lit_rsa);
        int[] size = ViewUtils.getScreenSize(getActivity());
        float density = getResources().getDisplayMetrics().density;
        int deviceWidth = size[0];
        int widthPadding = (int) (32.0f * density);
        int gifWidth = deviceWidth - widthPadding;
        int gifHeight = (int) ((((float) gifWidth) / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
        int scaledHeight = Bitmap.createScaledBitmap(bitmap, gifWidth, gifHeight, true).getHeight();
        GifImageView gif = (GifImageView) view.findViewById(R.id.gif_image);
        gif.loadGif(this.adapterType == 4 ? R.drawable.adapter_brp069b_apled_ba : R.drawable.ap_led_blinks_to_lit_rsa, gifWidth, gifHeight);
        gif.setMinimumHeight(scaledHeight);
        Button okButton = (Button) view.findViewById(R.id.button_ok);
        okButton.setOnTouchListener(new ButtonTouchListener(this, okButton, 21));
        okButton.setOnClickListener(new ScanDialogOkClickListener(this));
        this.activity.setMenuMode(2, this.title);
        return view;
    }

    @Override // devicesync.SyncListener
    public void onRequest(ApiResult result) {
        Iterator it = ((ArrayList) result.units).iterator();
        while (it.hasNext()) {
            this.adapter = (UnitInfo) it.next();
        }
    }

    @Override // devicesync.SyncListener
    public void onResult(ApiResult result) {
        MainActivity.mainHandler.post(new UiTaskRunnable(19, this));
        UnitInfo unit = this.adapter;
        if (unit != null) {
            if (!unit.config.remote) {
                if (this.adapter.config.isApMode()) {
                    WifiConnectionsFragment wlanConnFragment = new WifiConnectionsFragment();
                    wlanConnFragment.adapter = this.adapter;
                    if (this.activity.resumed) {
                        this.activity.pushFragment(wlanConnFragment);
                        return;
                    }
                    return;
                }
                MainActivity.remoteControlFragment.needsRefresh = true;
                if (this.activity.resumed) {
                    this.activity.pushFragment(MainActivity.remoteControlFragment);
                    return;
                }
                return;
            }
            if (this.activity.resumed) {
                this.activity.pushFragment(new FallbackFragment());
                return;
            }
            return;
        }
        if (this.activity.resumed) {
            this.activity.pushFragment(new FallbackFragment());
        }
    }
}
