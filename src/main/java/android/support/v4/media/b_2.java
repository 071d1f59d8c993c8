package android.support.v4.media;

import java.util.HashMap;

import app.aircon.SettingsEndpoint;
import app.codec.RequestTask;
import app.firmware2.RemoteTaskHandler;
import app.net.RequestData;

/**
 * App code under a shrunk name: one connection of an adapter to a Wi-Fi network (the set of
 * DKNetworkSetting, app.net.CommandRouter). a: the session that /common/start_wifi_connection gave;
 * b: the unit's RequestData; c: the request task whose handler gets the result; d: the endpoint of the
 * session; e: the endpoint of the network setting; f: the values to send (ssid, security, key, idx and
 * the network's addresses); g: the index asked for; h: the index the adapter answered.
 */
public final class b_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    /** Sends the Wi-Fi setting within the session; flag "1": the network setting follows its reply. */
    public static void a(b_2 connection, String flag) {
        HashMap values = new HashMap((HashMap) connection.f);
        values.put("session", connection.a);
        RequestTask task = new RequestTask();
        task.callback = new RemoteTaskHandler(connection, 0, flag);
        protocol.RequestBody body = new protocol.RequestBody();
        body.params = values;
        task.body = body;
        SettingsEndpoint endpoint = new SettingsEndpoint(13);
        RequestData requestData = (RequestData) connection.b;
        endpoint.setting = true;
        endpoint.handler = task.callback;
        endpoint.session = requestData;
        endpoint.params = values;
        endpoint.set(requestData, "/common/set_wifi_setting", task, endpoint);
    }
}
