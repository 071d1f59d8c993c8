package app.codec;

import java.util.ArrayList;

import app.request.BaseRequest;

/** A request to a unit: its type, the handler of its reply, its body and the keys of the body to send first. */
public class RequestTask extends BaseRequest {
    public final ArrayList<String> keys = new ArrayList<>();

    public final void addKey(String key) {
        this.keys.add(key);
    }
}
