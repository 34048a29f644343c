/*
 * Reads and writes string settings and one boolean flag in a single private SharedPreferences
 * file.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (the chosen municipality, tanker type, device id and location) in one
 * SharedPreferences file. A missing value reads as "".
 */
public class AppPreferences {

    private static final String FIRST_INSTALL = "firstInstall";
    private final SharedPreferences preferences;

    /**
     * Taking the application context keeps this wrapper from holding on to an activity.
     */
    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call, but all wrappers open the same app_preferences file, so
     * a value set through one is read through any other.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public String getPref(String key) {
        // A key that was never set reads as the empty string, never null.
        return preferences.getString(key, "");
    }

    public void setPreference(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getPref right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * True once a municipality has been saved, so the splash skips the first-run setup.
     */
    public boolean getFirstInstall() {
        // Reads false until setFirstInstall(true) has been called.
        return preferences.getBoolean(FIRST_INSTALL, false);
    }

    public void setFirstInstall(boolean firstInstall) {
        preferences.edit().putBoolean(FIRST_INSTALL, firstInstall).apply();
    }
}
