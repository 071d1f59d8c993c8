package o;

import android.content.Context;

import app.res.ColorResolver;

/**
 * The lock that colour and drawable look-ups share; callers read it before each look-up.
 */
public final class ResourceHolder {
    public static final Object lock = new Object();

    /** A colour from a resource id (ColorResolver), under the name some callers use. */
    public static int getColor(Context context, int id) {
        return ColorResolver.getColor(context, id);
    }
}
