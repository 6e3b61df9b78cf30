/*
 * Maps show-on-lock codes to display names; any code other than 1 or 2 throws
 * IllegalArgumentException naming the code.
 */
package app.ui;

/** Names of the show-on-lock codes: 1 (stored 0) is "ON", 2 (stored 1) is "OFF". */
public final class ShowOnLockMode {
    private ShowOnLockMode() {
    }

    public static String nameOf(int code) {
        switch (code) {
            case 1:
                return "ON";
            case 2:
                return "OFF";
            default:
                throw new IllegalArgumentException("showOnLock code " + code);
        }
    }
}
