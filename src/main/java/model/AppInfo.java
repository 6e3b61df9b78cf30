/*
 * Plain holder with public, mutable fields for one app's details.
 */
package model;

import android.graphics.drawable.Drawable;

/** One launchable installed app, as listed on the block-notifications screen. */
public final class AppInfo {
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
    public Drawable icon;

    /**
     * Returns label unchanged, which is null if it was never set.
     */
    public final String getLabel() {
        return label;
    }
}
