package app.codec;

import java.util.HashMap;

import devicesync.SyncListener;

/**
 * How a unit is reached and what each request to it carries: the adapter's address (header "Host"),
 * the parameters sent with every request (the local password "lpw"; away from home the account's
 * "id" and "spw" and the unit's "mac"), and the state of the connection.
 */
public final class RequestConfig {
    /** The search's listener that the unit was made for (an AdapterSetup), if any. */
    public final SyncListener setup;
    public final HashMap params;
    public final HashMap headers;
    /** The protocol of its requests (extras "protocol_type"): 0, the default, and 1 are the key=value protocol. */
    public final int protocol;
    /** 0: the adapter runs on the home network; 1: it runs its own access point, which the phone joins. */
    public int mode;
    /** The unit is reached through the cloud service (away from home), not on the local network. */
    public boolean remote;
    /** The adapter asks for its local password ("lpw_flag"). */
    public boolean needsPassword;
    /** Holiday mode is on ("en_hol"). */
    public boolean holiday;
    /** The adapter's firmware version as found ("ver", e.g. 1_14_84). */
    public String firmwareVersion = "";

    public RequestConfig(SyncListener setup, HashMap params, HashMap headers, int protocol, int mode, boolean remote) {
        this.setup = setup;
        this.params = params == null ? new HashMap() : params;
        this.headers = headers == null ? new HashMap() : headers;
        if (!this.params.containsKey("lpw")) {
            this.params.put("lpw", "");
        }
        this.protocol = protocol;
        this.mode = mode;
        this.remote = remote;
    }

    public final boolean isApMode() {
        return this.mode == 1;
    }

    /** The firmware version with dots, as the firmware screens show it (1.14.84). */
    public final String version() {
        return this.firmwareVersion.replaceAll("_", ".");
    }
}
