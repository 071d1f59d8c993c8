/*
 * Click handler that reacts only to its container view. It builds a ConfigRequest from the tapped
 * SSID and the network settings cached for the device, then opens a UnitDetailFragment carrying
 * that request. The creator sets every field before any click, and the request is stored on the
 * listener and replaced on each click.
 */
package app.setup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.UnitInfo;
import app.model.InfoCategory;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.config.ConfigRequest;
import eu.peldarel.remoapp.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Holds the connection information and opens the detail screen when a user clicks on a particular SSID.
 */
public final class WlanInfoClickListener implements View.OnClickListener {
    public LinearLayout container;
    public TextView ssidView;
    public String adapterIndex;
    public UnitInfo device;
    public MainActivity activity;
    public String label;
    public ConfigRequest apiRequest;

    @Override
    public void onClick(View view) {
        // 接続情報入力
        if (view == container) {
            this.apiRequest = new ConfigRequest();
            // The index map holds one entry, idx mapped to adapterIndex.
            HashMap index = new HashMap();
            String idx = this.adapterIndex;
            index.put("idx", idx);
            this.apiRequest.setIndex(index);

            this.activity.getClass();
            MainActivity.sessionManager.getClass();
            ProductInfoCache infoCache = AppSession.productInfo;
            InfoCategory cat = InfoCategory.DKNetNetworkInfo;
            UnitInfo unit = this.device;
            infoCache.getClass();
            // Reads the settings cached for this unit under DKNetNetworkInfo; getInfo must return
            // non-null, and any missing key puts a null value into the maps below.
            HashMap product = infoCache.getInfo(unit.unitId, cat).getData();
            HashMap wlan = new HashMap();
            TextView ssidText = this.ssidView;
            String ssid = ssidText.getText().toString();
            wlan.put("ssid", ssid);
            String encodedKey = (String)product.get("key");
            String key;
            try {
                // The stored key is URL-encoded, e.g. ab%21c+d decodes to ab!c d; UTF-8 support is
                // required on Java platforms, so the catch branch is not expected to run.
                key = URLDecoder.decode(encodedKey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                key = "";
            }

            wlan.put("key", key);
            wlan.put("security", (String)product.get("security"));
            this.apiRequest.setWlan(wlan);
            HashMap network = new HashMap();
            network.put("auto_ip", (String)product.get("auto_ip"));
            network.put("auto_dns", (String)product.get("auto_dns"));
            network.put("ipaddr", (String)product.get("ipaddr"));
            network.put("gateway", (String)product.get("gateway"));
            network.put("netmask", (String)product.get("netmask"));
            network.put("dns1", (String)product.get("dns1"));
            network.put("dns2", (String)product.get("dns2"));
            this.apiRequest.setNetwork(network);
            HashMap proxy = new HashMap();
            proxy.put("use_proxy", (String)product.get("use_proxy"));
            proxy.put("proxy", (String)product.get("proxy"));
            proxy.put("proxy_port", (String)product.get("proxy_port"));
            this.apiRequest.setProxy(proxy);
            UnitDetailFragment fragment = new UnitDetailFragment();
            fragment.ssid = ssidText.getText().toString();
            fragment.adapterIndex = idx;
            fragment.device = unit;
            fragment.label = this.label;
            // The detail screen receives the same ConfigRequest object that this listener keeps in
            // apiRequest.
            fragment.apiRequest = this.apiRequest;
            this.activity.pushFragment(fragment);
        }
    }
}
