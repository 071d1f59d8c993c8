package app.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour from a resource id, resolved against the theme of the given context
 * (androidx {@link ContextCompat#getColor}, under the name the callers use).
 */
public final class ColorResolver {

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** The same under the name other callers use. */
    public static int resolve(Context context, int id) {
        return getColor(context, id);
    }
}
