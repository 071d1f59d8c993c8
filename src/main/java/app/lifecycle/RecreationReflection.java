package app.lifecycle;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The platform's ActivityThread.performStopActivity, found by reflection, with and without the
 * reason argument; either is null where the platform lacks it.
 */
public final class RecreationReflection {
    public static final Method stopWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method stopWithoutReason = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
