package client;

import java.util.HashMap;

import com.bumptech.glide.manager.u_2;

import app.codec.ClientConfig;
import app.net.AppSession;

import model.Brand;

/**
 * The app's client of the cloud service: its user agent (brand, platform and region) and the service's host,
 * which the setting "cloud_host" (host[:port] in the "wwapp" preferences) gives.
 */
public final class SenderConfig extends ClientConfig {
    public String userAgent = "";
    public u_2 manager;
    public Brand brand;

    @Override
    public final HashMap headers() {
        HashMap headers = new HashMap();
        AppSession session = AppSession.instance;
        headers.put("Host", session == null ? "" : session.prefs.getString("cloud_host", ""));
        headers.put("User-Agent", this.userAgent);
        return headers;
    }
}
