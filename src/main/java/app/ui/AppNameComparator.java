package app.ui;

import java.util.Comparator;

import model.AppInfo;

public final class AppNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = ((AppInfo) obj).label;
        String otherLabel = ((AppInfo) obj2).label;
        if (comparable == otherLabel) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (otherLabel == null) {
            return 1;
        }
        return comparable.compareTo(otherLabel);
    }
}
