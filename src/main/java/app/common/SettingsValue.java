package app.common;

/** A shared settings value, identified by its code. */
public final class SettingsValue {
    public final int code;

    public SettingsValue(int code) {
        this.code = code;
    }
}
