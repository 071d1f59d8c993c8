package app.codec;

import java.util.HashMap;

import app.model.InfoCategory;

/**
 * The reply data of the adapter's info and status paths: basic and model info (category set by the caller),
 * timer (0), the firmware request (1), week power (2), Wi-Fi connection (3), Wi-Fi setting (4) and
 * Wi-Fi scan result (5).
 */
public final class PayloadVariant extends RequestParams {
    public final int code;

    public PayloadVariant() {
        this(-1);
    }

    public PayloadVariant(int code) {
        this.code = code;
        if (code == 4 || code == 5) {
            // with get_network_setting's reply: the one entry that the setup screens read
            this.category = InfoCategory.DKNetNetworkInfo;
        }
    }

    /** Fills the values from the reply's key=value pairs, "ret" included (UnitView reads it from the cache). */
    public final void read(HashMap map) {
        setParams(map);
    }
}
