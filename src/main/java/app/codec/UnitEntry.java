package app.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import app.model.InfoCategory;

/**
 * One indoor unit behind an adapter: its basic info (the reply of /common/basic_info, or its line in the
 * cloud's device list) and what the unit list shows of it.
 */
public final class UnitEntry {
    /** The key of the unit's info in the caches. */
    public final String key;
    /** The basic info, cached under DKBasicInfo. */
    public final PayloadVariant variant;
    public String name = "";
    public String groupName = "";
    public int icon;
    /** The unit's error code ("err"); 10000 and more while it is in batting mode. */
    public int errorCode;

    public UnitEntry(String key, HashMap basicInfo) {
        this.key = key;
        this.variant = new PayloadVariant();
        this.variant.category = InfoCategory.DKBasicInfo;
        this.variant.read(basicInfo);
        HashMap values = this.variant.values;
        if (!values.containsKey("device_type") && values.containsKey("type")) {
            values.put("device_type", values.get("type"));
        }
        this.name = decode((String) values.get("name"));
        this.groupName = decode((String) values.get("grp_name"));
        this.icon = toInt((String) values.get("icon"));
        this.errorCode = toInt((String) values.get("err"));
    }

    /** The basic info's key=value pairs, "device_type" and "subtype" among them. */
    public final HashMap getAttributes() {
        return this.variant.values;
    }

    /** Decodes a text value that the adapter sends percent-encoded. */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
