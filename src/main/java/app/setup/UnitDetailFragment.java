package app.setup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import api.ApiError;
import app.codec.ApiResponse;
import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.config.ConfigRequest;
import app.model.InfoCategory;
import app.model.ResultCode;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.RequestData;
import app.schedule.UiTaskRunnable;
import app.task.OnTouchHandler;
import app.ui.ButtonTouchListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import protocol.RequestBody;
import protocol.RequestType;

/**
 * The Wi-Fi network chosen in the adapter's scan list (WlanInfoClickListener): its password, the IP settings
 * (NetworkSettingsFragment), and the save that sends them all to the adapter; once the adapter took them, the
 * check of its RUN LED (SendWlanInformationFragment).
 */
public class UnitDetailFragment extends Fragment implements TextWatcher {
    public MainActivity activity;
    public String ssid;
    public String adapterIndex;
    public UnitInfo device;
    /** "1" when the network is secured (the scan's "sec"): then a password is needed. */
    public String label;
    public ConfigRequest apiRequest;
    public ConfigRequest networkSettings;
    public EditText passwordInput;
    public ImageButton saveButton;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssid_pw_input, container, false);
        this.activity = (MainActivity) getActivity();
        this.networkSettings = this.apiRequest;
        this.passwordInput = (EditText) view.findViewById(R.id.ssid_pw);
        this.passwordInput.addTextChangedListener(this);
        if ("0".equals(this.label)) {
            view.findViewById(R.id.input_pw).setVisibility(View.GONE);
        }
        NetworkSettingsFragment settingsFragment = new NetworkSettingsFragment();
        settingsFragment.hostFragment = this;
        // the screen edits the settings that the save sends, as network.settings.SsidPasswordFragment hands them on
        settingsFragment.settingsStore = this.networkSettings;
        FrameLayout detail = (FrameLayout) view.findViewById(R.id.network_detail_settings);
        detail.setOnTouchListener(new ButtonTouchListener(this, detail, 20));
        detail.setOnClickListener(new NetworkSettingsBackListener(this, settingsFragment));
        setHasOptionsMenu(true);
        this.activity.setMenuMode(2, this.ssid);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_schedule_edit, menu);
        this.saveButton = (ImageButton) menu.findItem(R.id.save).getActionView();
        this.saveButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        this.saveButton.setOnTouchListener(new OnTouchHandler(9, this));
        this.saveButton.setOnClickListener(v -> send(this.activity, this.device, this.apiRequest, this.passwordInput.getText().toString()));
        afterTextChanged(null);
    }

    /** Save is possible once the network has an index in the scan and, if it is secured, a password. */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (this.saveButton == null) {
            return;
        }
        boolean ready = this.adapterIndex != null && !this.adapterIndex.equals("")
                && !("1".equals(this.label) && this.passwordInput.getText().toString().equals(""));
        this.saveButton.setImageResource(ready ? R.drawable.icon_save : R.drawable.icon_save_gray);
        this.saveButton.setEnabled(ready);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Sends the Wi-Fi and IP settings to the adapter (DKNetworkSetting: start_wifi_connection, set_wifi_setting,
     * set_network_setting): the index, ssid and security of the network, the password as its key, the IP and
     * proxy settings. Then SendWlanInformationFragment, or the adapter's error.
     */
    public static void send(MainActivity activity, UnitInfo device, ConfigRequest settings, String password) {
        HashMap values = new HashMap();
        values.putAll(settings.indexParams);
        values.putAll(settings.wirelessParams);
        values.put("key", password);
        values.putAll(settings.ipParams);
        values.putAll(settings.proxyParams);
        RequestBody body = new RequestBody();
        body.category = InfoCategory.DKNetNetworkInfo;
        body.params = values;
        RequestTask task = new RequestTask();
        task.type = RequestType.DKNetworkSetting;
        task.body = body;
        task.callback = new SendCallback(activity, device);
        activity.showLoadingDialog(true);
        AppSession.requestClient.sendSet(device, task);
    }

    /** The adapter's answer to the settings: OK opens the LED check, else the error is shown. */
    static final class SendCallback implements EventHandler {
        final MainActivity activity;
        final UnitInfo device;

        SendCallback(MainActivity activity, UnitInfo device) {
            this.activity = activity;
            this.device = device;
        }

        @Override
        public void onEvent(RequestData requestData, ApiError apiError) {
            boolean ok = (ResultCode) apiError.code == ResultCode.OK;
            MainActivity.mainHandler.post(() -> {
                this.activity.showLoadingDialog(false);
                if (ok) {
                    SendWlanInformationFragment next = new SendWlanInformationFragment();
                    next.device = this.device;
                    this.activity.pushFragment(next);
                } else {
                    new UiTaskRunnable(22, this).run();
                }
            });
        }

        @Override
        public void onStatus(RequestData requestData, ApiResponse apiResponse) {
        }
    }
}
