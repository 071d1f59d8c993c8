package compat;

import android.content.Context;

import app.res.ColorResolver;

/** A colour from a resource id (app.res.ColorResolver), under the name app.ui.ButtonTouchListener uses. */
public final class Colors {

    public static int getColor(Context context, int id) {
        return ColorResolver.getColor(context, id);
    }
}
