package app.net;

import java.util.HashMap;
import java.util.Map;

public interface RequestData {
    Map getHeaders();

    String getId();

    Map getParams();

    HashMap getExtras();
}
