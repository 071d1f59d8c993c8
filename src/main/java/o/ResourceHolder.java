package o;

/**
 * The lock that colour and drawable look-ups share; callers read it before each look-up.
 */
public final class ResourceHolder {
    public static final Object lock = new Object();
}
