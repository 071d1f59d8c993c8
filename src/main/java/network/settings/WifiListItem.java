/*
 * Builds one tappable row for a scanned Wi-Fi network and, when it is tapped, prepares a
 * connection request and opens the password screen. The constructor inflates the row, shows the
 * SSID and picks a signal icon from the level and the security flag. onClick assembles a fresh
 * ConfigRequest from the unit's stored network info, with wireless, IP and proxy params plus the
 * list index. It then pushes an SsidPasswordFragment that shares that request. onTouch only swaps
 * the row's background to give press feedback.
 */
package network.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.UnitInfo;
import app.res.ColorResolver;
import app.config.ConfigRequest;
import app.model.InfoCategory;
import app.net.AppSession;
import app.util.ViewUtils;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public final class WifiListItem implements View.OnClickListener, View.OnTouchListener {
    public final MainActivity activity;
    public ConfigRequest settings;
    public final String security;
    public final UnitInfo network;
    public final LinearLayout root;
    public final TextView ssidName;
    public final String index;

    /**
     * Inflated with a null parent, so the caller must add root to a list container; this object
     * registers itself as both click and touch listener of that row.
     */
    public WifiListItem(LayoutInflater layoutInflater, String ssid, String security, int signalLevel, String index, UnitInfo unitInfo, MainActivity mainActivity) {
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.ssid_list_layout, null);
        this.root = linearLayout;
        linearLayout.setOnClickListener(this);
        this.root.setOnTouchListener(this);
        this.activity = mainActivity;
        this.index = index;
        this.security = security;
        TextView textView = (TextView) this.root.findViewById(R.id.ssid_name);
        this.ssidName = textView;
        textView.setText(ssid);
        this.network = unitInfo;
        // Examples for the icon choice below: -60 dBm gives three bars, -70 gives two and -85
        // gives one; security must be exactly "1" for the lock variant.
        ImageView imageView = (ImageView) this.root.findViewById(R.id.signal);
        // Signal strength in dBm picks one of three bars, with a lock when the network is secured
        imageView.setImageResource(signalLevel >= -65 ? security.equals("1") ? R.drawable.signalwifi3_3_lock : R.drawable.signalwifi3_3 : (signalLevel < -80 || signalLevel >= -65) ? security.equals("1") ? R.drawable.signalwifi3_1_lock : R.drawable.signalwifi3_1 : security.equals("1") ? R.drawable.signalwifi3_2_lock : R.drawable.signalwifi3_2);
    }

    @Override
    public void onClick(View view) {
        if (view == this.root) {
            // A new request is built on every tap, replacing any earlier one, so nothing carries
            // over between taps.
            this.settings = new ConfigRequest();
            UnitInfo unitInfo = this.network;
            String index = this.index;
            String security = this.security;
            HashMap indexMap = new HashMap();
            indexMap.put("idx", index);
            this.settings.setIndexParams(indexMap);
            // Network settings stored for this unit; the key, security and IP values below come
            // from here, while the SSID comes from the row's own text.
            HashMap<String, String> networkInfo = AppSession.productInfo.getInfo(unitInfo.unitId, InfoCategory.DKNetNetworkInfo).getData();
            HashMap wirelessMap = new HashMap();
            TextView textView = this.ssidName;
            wirelessMap.put("ssid", textView.getText().toString());
            String key = "";
            try {
                // The stored key is URL-encoded; if decoding throws, key stays the empty string.
                key = URLDecoder.decode(networkInfo.get("key"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.toString();
            }
            wirelessMap.put("key", key);
            // Security here is the stored value, while the bundle below carries the scanned
            // network's security passed to the constructor.
            wirelessMap.put("security", networkInfo.get("security"));
            this.settings.setWirelessParams(wirelessMap);
            HashMap ipMap = new HashMap();
            ipMap.put("auto_ip", networkInfo.get("auto_ip"));
            ipMap.put("auto_dns", networkInfo.get("auto_dns"));
            ipMap.put("ipaddr", networkInfo.get("ipaddr"));
            ipMap.put("gateway", networkInfo.get("gateway"));
            ipMap.put("netmask", networkInfo.get("netmask"));
            ipMap.put("dns1", networkInfo.get("dns1"));
            ipMap.put("dns2", networkInfo.get("dns2"));
            this.settings.setIpParams(ipMap);
            HashMap proxyMap = new HashMap();
            // Proxy is switched off here with an empty host and port.
            proxyMap.put("use_proxy", "0");
            proxyMap.put("proxy", "");
            proxyMap.put("proxy_port", "");
            this.settings.setProxyParams(proxyMap);
            Bundle bundle = new Bundle();
            // SSIDName, Index and Security are the keys the pushed fragment receives in its
            // arguments bundle.
            bundle.putString("SSIDName", textView.getText().toString());
            bundle.putString("Index", index);
            bundle.putString("Security", security);
            SsidPasswordFragment passwordFragment = new SsidPasswordFragment();
            passwordFragment.unitInfo = unitInfo;
            // This is the same ConfigRequest object, not a copy, so changes the password fragment
            // makes are visible through this.settings.
            passwordFragment.settings = this.settings;
            this.activity.pushFragmentWithArgs(passwordFragment, bundle);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Dragging outside the row drops the pressed highlight even before the finger lifts.
        if (!ViewUtils.isTouchInside(view, motionEvent)) {
            this.root.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.unit_backgroundColor));
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            LinearLayout layout = this.root;
            layout.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.unit_backgroundColor));
        }
        // ACTION_DOWN shows the tap color; ACTION_UP and ACTION_CANCEL restore the normal color.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            LinearLayout layout = this.root;
            layout.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.unit_tap_backgroundColor));
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            LinearLayout layout = this.root;
            layout.setBackgroundColor(ColorResolver.getColor(this.activity, R.color.unit_backgroundColor));
            return false;
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs and a
        // completed tap reaches onClick.
        return false;
    }
}
