package app.codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.model.UnitType;
import app.net.AppSession;
import app.net.RequestData;

/**
 * A unit that the app lists and controls: one adapter (at home or through the cloud) with its indoor
 * unit(s). Its key ({@link #unitId}, the adapter's MAC address) names its info in the caches; as a
 * RequestData it tells the request layer where to send (headers), what to send along (params) and in
 * which protocol (extras).
 */
public final class UnitInfo implements RequestData {
    public final RequestConfig config;
    public String unitId = "";
    public final ArrayList<UnitEntry> entries = new ArrayList<>();
    /** The unit belongs to its group ("en_grp"). */
    public boolean groupEnabled;

    public UnitInfo(RequestConfig config) {
        this.config = config;
    }

    /** A unit as found: its key and basic info (the reply of /common/basic_info or its device-list line). */
    public UnitInfo(RequestConfig config, String unitId, HashMap basicInfo) {
        this.config = config;
        this.unitId = unitId;
        this.entries.add(new UnitEntry(unitId, basicInfo));
        this.groupEnabled = "1".equals(basicInfo.get("en_grp"));
        this.config.holiday = "1".equals(basicInfo.get("en_hol"));
        this.config.needsPassword = "1".equals(basicInfo.get("lpw_flag"));
        // An adapter that runs its own access point (adp_mode ap_run) has no home network yet.
        this.config.mode = String.valueOf(basicInfo.get("adp_mode")).startsWith("ap") ? 1 : this.config.mode;
        if (basicInfo.get("ver") != null) {
            this.config.firmwareVersion = (String) basicInfo.get("ver");
        }
    }

    public final UnitType getType() {
        if (this.entries.isEmpty()) {
            return UnitType.Others;
        }
        return UnitType.fromString((String) this.entries.get(0).getAttributes().get("device_type"));
    }

    public final String getName() {
        return this.entries.isEmpty() ? "" : this.entries.get(0).name;
    }

    /** The adapter's kind ("adp_kind": 0 to 4, -1 when unknown), which decides its firmware and its pictures. */
    public final int adapterKind() {
        if (this.entries.isEmpty()) {
            return -1;
        }
        try {
            return Integer.parseInt((String) this.entries.get(0).getAttributes().get("adp_kind"));
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public final void setGroup(String groupName, boolean enabled) {
        for (UnitEntry entry : this.entries) {
            entry.groupName = groupName;
        }
        this.groupEnabled = enabled;
    }

    /** Keeps the adapter's local password (sent as "lpw"), and whether the adapter asks for one. */
    public final void setPassword(String password, boolean required) {
        this.config.params.put("lpw", password == null ? "" : password);
        this.config.needsPassword = required;
    }

    /**
     * Keeps the adapter's registration for use away from home (its id, port and password on the cloud service) in
     * the unit's parameters, where DeviceManager.findDeviceInfo and the out-of-home settings read them.
     */
    public final void setConnectionInfo(String id, String port, String password) {
        this.config.params.put("id", id == null ? "" : id);
        this.config.params.put("port", port == null ? "" : port);
        this.config.params.put("apw", password == null ? "" : password);
    }

    /** The same under the name other callers use. */
    public final void setStatus(String password, boolean required) {
        setPassword(password, required);
    }

    /** The parameters sent with each request: "lpw", and away from home "id", "spw", "mac". */
    public final HashMap params() {
        return this.config.params;
    }

    public final boolean sameAs(UnitInfo other) {
        return other != null && this.unitId.equals(other.unitId);
    }

    /** The adapter's address; a unit made with none (for a cloud sign-in) is sent to the cloud service. */
    @Override
    public final Map getHeaders() {
        if (!this.config.headers.containsKey("Host") && AppSession.sessionManager != null
                && AppSession.sessionManager.config != null) {
            return AppSession.sessionManager.config.headers();
        }
        return this.config.headers;
    }

    /** The unit's key, under the name other callers use. */
    public final String getKey() {
        return getId();
    }

    @Override
    public final String getId() {
        return this.unitId;
    }

    @Override
    public final Map getParams() {
        return this.config.params;
    }

    @Override
    public final HashMap getExtras() {
        HashMap extras = new HashMap();
        extras.put("protocol_type", String.valueOf(this.config.protocol == 0 ? 1 : this.config.protocol));
        extras.put("remote", this.config.remote ? "1" : "0");
        return extras;
    }
}
