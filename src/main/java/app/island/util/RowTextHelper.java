/*
 * Wraps a context to turn notification data into display text: it looks up an app's label through
 * the PackageManager and formats a post time in the device's short time format. The text colour is
 * a plain mutable field that callers read and set.
 */
package app.island.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * The island's display helpers: the text colour of the compact row, an app's label for a package,
 * and the clock time shown beside a notification's small icon.
 */
public final class RowTextHelper {
    public final Context context;
    /**
     * Not final, so callers can change the colour after construction.
     */
    public int textColor;

    public RowTextHelper(Context context, int textColor) {
        this.context = context;
        this.textColor = textColor;
    }

    /** The app's label; the package name itself when the app is not installed. */
    public final CharSequence getAppName(String packageName) {
        PackageManager packageManager = this.context.getPackageManager();
        try {
            // getApplicationInfo throws for a package that is not installed, which lands in the
            // fallback below.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            return packageName;
        }
    }

    /** The time of day of a post time, in the device's short time format (e.g. "10:42"). */
    public final String formatTime(long time) {
        // The format follows the device's 12 or 24 hour setting, so the same time can read "10:42
        // PM" or "22:42".
        return DateFormat.getTimeFormat(this.context).format(new Date(time));
    }
}
