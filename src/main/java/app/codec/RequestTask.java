package app.codec;

import java.util.ArrayList;

import app.request.BaseRequest;

/** A request to a unit: its type, the handler of its reply, its body and the keys of the body to send first. */
public class RequestTask extends BaseRequest {
    public final ArrayList<String> keys = new ArrayList<>();

    public final void addKey(String key) {
        this.keys.add(key);
    }

    /** The same under the other names its callers use. */
    public final void addField(String key) {
        addKey(key);
    }

    public final void addParam(String key) {
        addKey(key);
    }

    public final void addSettingKey(String key) {
        addKey(key);
    }

    public final void setKey(String key) {
        addKey(key);
    }
}
