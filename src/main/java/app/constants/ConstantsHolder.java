/*
 * Holds one SettingsValue built with the argument 23 when the class loads, shared
 * application-wide.
 */
package app.constants;

import app.common.SettingsValue;

public final class ConstantsHolder {
    public static final SettingsValue sharedInstance = new SettingsValue(23);
}
