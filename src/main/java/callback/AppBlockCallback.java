/*
 * Notifies a listener when an app's blocked state is toggled.
 */
package callback;

import model.AppInfo;

public interface AppBlockCallback {
    void onAppBlockChanged(AppInfo app, boolean blocked);
}
