package app.net;

import java.util.HashMap;
import java.util.Map;

public interface RequestData {
    Map getHeaders();

    String getId();

    Map getParams();

    HashMap getExtras();

    /** What the logs name the target by (UnitInfo gives the unit's name). */
    default String getName() {
        return getId();
    }
}
