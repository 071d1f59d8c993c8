package app.config;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The connection settings of an adapter being edited: the index of its Wi-Fi entry ("idx"), the wireless
 * settings (ssid, security, key), the IP settings (auto_ip, auto_dns, ipaddr, netmask, gateway, dns1, dns2)
 * and the proxy (use_proxy, proxy, proxy_port).
 */
public final class ConfigRequest {
    static final Pattern ADDRESS = Pattern.compile("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");

    public HashMap<String, String> indexParams = new HashMap<>();
    public HashMap<String, String> wirelessParams = new HashMap<>();
    public HashMap<String, String> ipParams = new HashMap<>();
    public HashMap<String, String> proxyParams = new HashMap<>();

    public final void setIndexParams(HashMap params) {
        this.indexParams = new HashMap<>(params);
    }

    public final void setWirelessParams(HashMap params) {
        this.wirelessParams = new HashMap<>(params);
    }

    public final void setIpParams(HashMap params) {
        this.ipParams = new HashMap<>(params);
    }

    public final void setProxyParams(HashMap params) {
        this.proxyParams = new HashMap<>(params);
    }

    public final HashMap<String, String> getIpParams() {
        return this.ipParams;
    }

    /** The fixed IP settings are complete: address, subnet mask, gateway and first DNS server are addresses. */
    public final boolean hasValidIpParams() {
        for (String key : new String[] {"ipaddr", "netmask", "gateway", "dns1"}) {
            String value = this.ipParams.get(key);
            if (value == null || !ADDRESS.matcher(value).matches()) {
                return false;
            }
        }
        String dns2 = this.ipParams.get("dns2");
        return dns2 == null || dns2.isEmpty() || ADDRESS.matcher(dns2).matches();
    }

    /** The same under the names the setup screens use. */
    public final void setIndex(HashMap params) {
        setIndexParams(params);
    }

    public final void setWlan(HashMap params) {
        setWirelessParams(params);
    }

    public final void setNetwork(HashMap params) {
        setIpParams(params);
    }

    public final void setProxy(HashMap params) {
        setProxyParams(params);
    }

    public final HashMap<String, String> getSettings() {
        return getIpParams();
    }

    public final void setSettings(HashMap params) {
        setIpParams(params);
    }

    public final boolean isChanged() {
        return hasValidIpParams();
    }
}
