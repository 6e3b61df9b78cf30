/*
 * Small helpers that map integer constants to Paint.Join values or name strings, join two strings,
 * and, as a VersionComponent.Extractor, report a context's minSdkVersion as text.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Paint;

import versions.VersionComponent;

public final class EnumMappers implements VersionComponent.Extractor {
    public static final EnumMappers INSTANCE = new EnumMappers();

    public static String concat(String first, String second) {
        StringBuilder s = new StringBuilder();
        s.append(first);
        s.append(second);
        return s.toString();
    }

    // Maps a 1-based line-join constant to Paint.Join; 0 is not allowed
    public static final Paint.Join toPaintJoin(int value) {
        // throw null raises a NullPointerException.
        if (value == 0) {
            throw null;
        }
        // Example: 2 gives index 1 and Paint.Join.ROUND; values above 3 return null.
        int index = value - 1;
        if (index == 0) {
            return Paint.Join.MITER;
        }
        if (index == 1) {
            return Paint.Join.ROUND;
        }
        if (index == 2) {
            return Paint.Join.BEVEL;
        }
        return null;
    }

    /**
     * Only 1 and 2 are valid; any other value throws a NullPointerException.
     */
    public static String toModeName(int value) {
        switch (value) {
            case 1:
                return "AUTOMATIC";
            case 2:
                return "MANUAL";
            default:
                throw null;
        }
    }

    public static String toStatusName(int value) {
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "BAD_CONFIG";
        }
        // Values other than 1 to 3 return the literal text "null", not a null reference.
        if (value != 3) {
            return "null";
        }
        return "AUTH_ERROR";
    }

    @Override
    public String extractVersion(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }
}
