/*
 * Shows the setup page at progress 8 of 10 and also serves as a sync listener. onCreateView stores
 * the activity, clears selectedUnit and builds a progress dialog. onRequest then records a unit
 * from a delivered list. onResult either moves to RemoteController when no unit was recorded or
 * sends that unit a firmware checksum request. onCreateView must run first, because onResult and
 * onDestroyView use the activity and dialog it sets.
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

import app.util.ViewUtils;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.net.AppSession;

import devicesync.DeviceManager;
import devicesync.SyncListener;

import app.api.ApiResult;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.request.BaseRequest;

import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.peldarel.wwapp.view.common.GifImageView;

public class ManualApConnectionFragment extends androidx.fragment.app.Fragment implements View.OnTouchListener, SyncListener {
    /**
     * Set in onCreateView; onResult uses it to push fragments and to read the firmware version.
     */
    public MainActivity activity;
    public Dialog progressDialog;
    /**
     * The unit that onResult sends the checksum request to; null means none was recorded since the
     * view was created.
     */
    public UnitInfo selectedUnit;

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog created in onCreateView when the view goes away.
        this.progressDialog.dismiss();
    }

    @Override // devicesync.SyncListener
    public final void onRequest(ApiResult unitList) {
        // Each element overwrites the field, so only the last unit in the list is kept; an empty
        // list leaves the field as it was.
        Iterator<UnitInfo> it = ((ArrayList) unitList.units).iterator();
        while (it.hasNext()) {
            this.selectedUnit = it.next();
        }
    }

    @Override // devicesync.SyncListener
    public final void onResult(ApiResult response) {
        if (this.selectedUnit == null) {
            // With no unit, the controller page is pushed only while the activity is resumed;
            // otherwise the result is dropped.
            if (this.activity.resumed) {
                this.activity.pushFragment(new RemoteController());
                return;
            }
            return;
        }
        BaseRequest requestTask = new RequestTask();
        requestTask.type = RequestType.DKFWCheckSum;
        requestTask.callback = new androidx.fragment.app.q_2(13, this);
        HashMap body = new HashMap();
        // The request body carries one entry, fwsize, holding the value DeviceManager returns for
        // this activity.
        body.put("fwsize", DeviceManager.getFirmwareVersion(this.activity));
        RequestBody header = new RequestBody();
        header.category = InfoCategory.DKFWCheckSum;
        header.params = body;
        requestTask.body = header;
        AppSession.requestClient.send(this.selectedUnit, requestTask);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manual_ap_connection_su10, container, false);
        this.activity = (MainActivity) getActivity();
        // Cleared on every view creation, so onResult does not reuse a unit recorded for an
        // earlier view.
        this.selectedUnit = null;
        Dialog dialog = new Dialog(this.activity, R.style.CustomProgressDialog);
        this.progressDialog = dialog;
        dialog.setContentView(R.layout.custom_progress_bar);
        // The user cannot cancel the dialog with the back key; only onDestroyView dismisses it
        // here.
        this.progressDialog.setCancelable(false);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressbar_horizontal);
        progress.setMax(10);
        progress.setProgress(8);
        GifImageView gifImage = (GifImageView) view.findViewById(R.id.gif_image);
        Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.password_key_settings_rsa);
        int[] dimensions = ViewUtils.getScreenSize(getActivity());
        int borderPadding = (int) (getResources().getDisplayMetrics().density * 32.0f);
        int gifWidth = dimensions[0] - borderPadding;
        int gifHeight = (int) (((float) gifWidth / bitmap.getWidth()) * bitmap.getHeight());
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, gifWidth, gifHeight, true);
        gifImage.loadGif(R.drawable.password_key_settings_rsa, gifWidth, gifHeight);
        gifImage.setMinimumHeight(bitmap2.getHeight());
        Button btd = (Button) view.findViewById(R.id.button_continue);
        Button btd2 = (Button) view.findViewById(R.id.button_adapter);
        // Both buttons share this fragment's onTouch for the pressed look, while each has its own
        // click listener.
        btd.setOnTouchListener(this);
        btd.setOnClickListener(new ApConnectionStartListener(this));
        btd2.setOnTouchListener(this);
        btd2.setOnClickListener(new AdapterErrorClickListener(this, this));
        this.activity.setMenuMode(2, getString(R.string.mainmenu_items_setup_unit));
        return view;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // A touch that moves outside the button's bounds restores the normal border, so dragging
        // off clears the pressed look.
        if (!ViewUtils.isTouchInside(view, event)) {
            view.setBackgroundResource(R.drawable.button_border);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundResource(R.drawable.button_border);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.drawable.button_tap_border);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(R.drawable.button_border);
            return false;
        }
        // Returning false on every path leaves the event unconsumed, so the button's click
        // listener still fires.
        return false;
    }
}
