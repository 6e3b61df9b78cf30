/*
 * Answers whether online content may be shown by asking the system connectivity service about the
 * currently active network. Each missing piece along the way (the app instance, the service, an
 * active network or its capabilities) yields false rather than an exception.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.lorneTia.dynamicisland.DIApp;

/** Tells whether ads (and online-only screens) may be used: true while the active network has internet. */
public final class AdGate {
    public static final AdGate INSTANCE = new AdGate();

    /**
     * Returns true only when the active network declares NET_CAPABILITY_INTERNET; no other
     * capability is consulted.
     */
    public final boolean isAllowed() {
        DIApp app = DIApp.mInstance;
        if (app == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
