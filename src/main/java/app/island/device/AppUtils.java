/*
 * Stateless static helpers shared by the settings screens and the island: title-casing a word,
 * sizing screens by their smallest width, turning dp into pixels, reading the saved gesture for a
 * swipe side, and switching the app language. Each call reads its values fresh from the given
 * context, the system resources or AppPreferences, so nothing is cached between calls.
 */
package app.island.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.ui.AppPreferences;

import java.util.Locale;

/** Small static helpers used by the settings screens, their lists and the island. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Upper-cases the first character and keeps the rest: "automatic" gives "Automatic". */
    public static String capitalize(String text) {
        if (text.isEmpty()) {
            return text;
        }
        // Locale.ROOT keeps the upper-casing independent of the device language.
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    public static boolean isTablet(Context context) {
        // A smallest width of 600 dp or more counts as a tablet in either orientation, since
        // smallest width does not change on rotation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A small phone screen (narrower than 360 dp). */
    public static boolean isCompact(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, so no context is needed; for example 8 dp at density
        // 2.75 is 22.0, rounded to 22 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The gesture chosen for a side (0 = swipe left, else swipe right) as a 1-based code:
     * the saved gesture_list position plus one.
     */
    public static int getGesture(Context context, int side) {
        String key = side == 0 ? "leftGesturePosition" : "rightGesturePosition";
        // An unsaved key reads as position 0 and so gives code 1; a saved position 2 gives code 3.
        return AppPreferences.Companion.getInstance(context).getInt(key, 0) + 1;
    }

    /** Applies the language tag as the default locale and to the activity's resources. */
    public static void setLanguage(Activity activity, String languageTag) {
        Locale locale = Locale.forLanguageTag(languageTag);
        // Locale.setDefault changes the default for the whole process, while the configuration
        // update below reaches only this activity's resources.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Strings loaded through these resources after the call use the new locale; text already
        // shown keeps the old one until it is reloaded.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
