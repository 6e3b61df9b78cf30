/*
 * Orders AppInfo objects by label, with null labels first and plain case-sensitive
 * String.compareTo for the rest, so "Zoom" sorts before "apple".
 */
package app.ui;

import java.util.Comparator;

import model.AppInfo;

public final class AppNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        String label = ((AppInfo) first).label;
        String otherLabel = ((AppInfo) second).label;
        // Reference equality catches the same string object and the both-null case before the null
        // checks.
        if (label == otherLabel) {
            return 0;
        }
        if (label == null) {
            return -1;
        }
        if (otherLabel == null) {
            return 1;
        }
        return label.compareTo(otherLabel);
    }
}
