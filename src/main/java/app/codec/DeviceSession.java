package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import app.model.ResultCode;
import app.net.AppSession;

import devicesync.DeviceManager;
import devicesync.SyncListener;

import app.api.ApiResult;

import localnet.IconTables;

import workers.ExecutorHolder;
import workers.Worker;

/**
 * One search for the adapters on the home network. The adapters are asked for /common/basic_info at the
 * addresses (host[:port], comma-separated) that the setting "adapter_hosts" in the "wwapp" preferences
 * names; each that answers ret=OK becomes a unit, keyed by its MAC address. The units go to the listener
 * (an onRequest for each, then onResult with all) unless the search was cancelled.
 */
public final class DeviceSession {
    public boolean busy;
    public boolean cancelled;
    public ArrayList<UnitInfo> connected;
    public ArrayList<String> failed;
    public SyncListener listener;
    public IconTables tables;

    public final void start(DeviceManager manager) {
        this.listener = manager;
        this.busy = true;
        final Worker worker = new Worker();
        worker.callback = this;
        ((ExecutorHolder) this.tables.executor).worker = worker;
        AppSession session = AppSession.instance;
        final String hosts = session == null ? "" : session.prefs.getString("adapter_hosts", "");
        worker.executor.submit(() -> search(worker, hosts));
    }

    final void search(Worker worker, String hosts) {
        for (String host : hosts.split(",")) {
            host = host.trim();
            if (host.isEmpty() || worker.cancelled) {
                continue;
            }
            HashMap basicInfo = fetchBasicInfo(host);
            if (basicInfo == null || !"OK".equals(basicInfo.get("ret"))) {
                this.failed.add(host);
                continue;
            }
            // As app.aircon.ModelInfoEndpoint keeps it: the region lower-case, "jp" when missing.
            basicInfo.put("reg", basicInfo.containsKey("reg") ? ((String) basicInfo.get("reg")).toLowerCase() : "jp");
            HashMap headers = new HashMap();
            headers.put("Host", host);
            String mac = (String) basicInfo.get("mac");
            UnitInfo unit = new UnitInfo(new RequestConfig(null, null, headers, 0, 0, false),
                    mac == null || mac.isEmpty() ? host : mac, basicInfo);
            unit.setConnectionInfo((String) basicInfo.get("id"), (String) basicInfo.get("port"), (String) basicInfo.get("pw"));
            this.connected.add(unit);
        }
        SyncListener target = this.listener;
        if (worker.cancelled || this.cancelled || target == null) {
            return;
        }
        ApiResult result = new ApiResult(27);
        result.units = new ArrayList<>(this.connected);
        result.code = ResultCode.OK;
        for (UnitInfo unit : this.connected) { // one onRequest per unit found, as its listeners read it
            ApiResult found = new ApiResult(27);
            found.units.add(unit);
            found.code = ResultCode.OK;
            target.onRequest(found);
        }
        this.busy = false;
        target.onResult(result);
    }

    /** The adapter's basic info as key=value pairs, or null when it does not answer. */
    static HashMap fetchBasicInfo(String host) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL("http://" + host + "/common/basic_info").openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return parsePairs(body.toString("UTF-8"));
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Splits an adapter reply "ret=OK,key=value,..." into its pairs; values stay as sent (percent-encoded). */
    static HashMap parsePairs(String reply) {
        HashMap map = new HashMap();
        for (String pair : reply.trim().split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
