package app.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.net.AppSession;
import app.config.ConfigRequest;
import app.control.ButtonTouchListener;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.task.OnTouchHandler;
import app.util.ViewUtils;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.Iterator;

public class WifiConnectionsFragment extends Fragment implements View.OnClickListener {
    public MainActivity activity;
    public UnitInfo adapter = null;
    public LayoutInflater inflater;
    public String lastSsid = null;
    public LinearLayout ssidListLayout;
    public ScrollView ssidListScroll;
    public FrameLayout scanButton;
    public TextView selectedSsidView;
    public final ArrayList ssidItems = new ArrayList();
    public String selectedSsid;
    public String wepFlag;
    public boolean initialized = false;
    public ConfigRequest wifiState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.wlan_connections_stmicro, container, false);
        this.inflater = inflater;
        this.selectedSsidView = (TextView) view.findViewById(R.id.selected_ssid);
        this.scanButton = (FrameLayout) view.findViewById(R.id.scan_ssid);
        this.scanButton.setOnClickListener(this);
        this.scanButton.setOnTouchListener(new OnTouchHandler(10, this));
        this.ssidListScroll = (ScrollView) view.findViewById(R.id.ssid_list);
        this.ssidListLayout = new LinearLayout(view.getContext());
        this.ssidListLayout.setOrientation(1);
        this.selectedSsid = "";
        FrameLayout currentButton = (FrameLayout) view.findViewById(R.id.current_ssid);
        currentButton.setOnTouchListener(new ButtonTouchListener(this, currentButton, 1));
        currentButton.setOnClickListener(new CurrentSsidClickListener(this));
        try {
            boolean isApMode = ((String) AppSession.productInfo.getInfo(this.adapter.unitId, InfoCategory.DKBasicInfo).getData().get("adp_mode")).equals("ap");
            if (isApMode) {
                currentButton.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (this.ssidItems.size() != 0) {
            refreshSsidList();
        }
        this.initialized = false;
        RequestTask wifiSettingTask = new RequestTask();
        wifiSettingTask.type = RequestType.DKWifiSetting;
        wifiSettingTask.callback = new WifiSettingHandler(this, 0);
        AppSession.requestClient.sendGet(this.adapter, wifiSettingTask);
        RequestTask networkSettingTask = new RequestTask();
        networkSettingTask.type = RequestType.DKNetworkSetting;
        networkSettingTask.callback = new WifiSettingHandler(this, 3);
        AppSession.requestClient.sendGet(this.adapter, networkSettingTask);
        this.activity.setMenuMode(2, getString(R.string.wlanconn_title));
        return view;
    }

    public final void refreshSsidList() {
        this.ssidListLayout.removeAllViews();
        this.ssidListScroll.removeAllViews();
        Iterator it = this.ssidItems.iterator();
        while (it.hasNext()) {
            WlanInfoClickListener item = (WlanInfoClickListener) it.next();
            ViewGroup parent = (ViewGroup) item.container.getParent();
            if (parent != null) {
                parent.removeView(item.container);
            }
            this.ssidListLayout.addView(item.container);
        }
        this.ssidListScroll.addView(this.ssidListLayout);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v == this.scanButton) {
            RequestTask task = new RequestTask();
            task.type = RequestType.DKWifiSetting;
            RequestBody requestBody = new RequestBody();
            requestBody.category = InfoCategory.DKWifiSetting;
            task.body = requestBody;
            task.callback = new WifiSettingHandler(this, 1);
            AppSession.requestClient.sendSet(this.adapter, task);
            ScanSsidFragment dialog = new ScanSsidFragment();
            dialog.title = ViewUtils.getName(this.adapter);
            dialog.adapterType = this.adapter.adapterKind();
            this.activity.pushFragment(dialog);
        }
    }
}
