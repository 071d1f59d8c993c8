package app.codec;

/** The sales region of the app; its code names the regional layouts and icons ("_eu", "_jp"). */
public enum Region {
    jp("jp"),
    us("us"),
    eu("eu");

    public final String code;

    Region(String code) {
        this.code = code;
    }

    public static Region fromCode(String code) {
        for (Region region : values()) {
            if (region.code.equalsIgnoreCase(code)) {
                return region;
            }
        }
        return eu;
    }

    @Override
    public String toString() {
        return this.code;
    }
}
