/*
 * Wraps the app's default SharedPreferences in one cached instance, with typed getters,
 * asynchronous setters and the JSON-decoded list of blocked packages. Callers get it only through
 * Companion.getInstance, which turns any context into the application context before comparing.
 * Activities and services therefore share the same object and the same underlying preferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's settings: one process-wide wrapper around the default SharedPreferences, shared by the
 * settings screens and the island service (so a change in one is seen by the other's listener).
 */
public final class AppPreferences {
    public static final Companion Companion = new Companion();

    /**
     * Exposed so callers can read keys directly and register change listeners on it.
     */
    public final SharedPreferences prefs;
    private final Context appContext;

    private AppPreferences(Context appContext) {
        this.appContext = appContext;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value but no write result is reported.
     */
    public final void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public final void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    /** The blocked packages, saved under "appPackages" as a JSON array; a mutable list, empty by default. */
    public final List<String> getAppPackages() {
        String json = this.prefs.getString("appPackages", null);
        if (json == null) {
            return new ArrayList<>();
        }
        // A stored JSON null decodes to a null array, which becomes an empty list; copying
        // Arrays.asList into an ArrayList makes the result resizable.
        String[] packages = new Gson().fromJson(json, String[].class);
        return packages == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(packages));
    }

    public static final class Companion {
        private static AppPreferences instance;

        public final synchronized AppPreferences getInstance(Context context) {
            Context appContext = context.getApplicationContext();
            // A new instance is built when none exists yet or when a different application context
            // arrives; the comparison is by identity.
            if (instance == null || instance.appContext != appContext) {
                instance = new AppPreferences(appContext);
            }
            return instance;
        }
    }
}
