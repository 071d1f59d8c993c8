package app.codec;

import java.util.HashMap;
import java.util.Map;

/** Where and how the app talks to the cloud service used away from home: the headers of each request. */
public abstract class ClientConfig implements CommandSender {
    /** The request headers: "Host" (the service's host[:port]) and "User-Agent". */
    public abstract HashMap headers();

    @Override
    public final Map getHeaders() {
        return headers();
    }

    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final Map getParams() {
        return new HashMap();
    }

    @Override
    public final HashMap getExtras() {
        HashMap extras = new HashMap();
        extras.put("protocol_type", "1");
        extras.put("remote", "1");
        return extras;
    }
}
