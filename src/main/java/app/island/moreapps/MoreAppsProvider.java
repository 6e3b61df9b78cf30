/*
 * Loads the more-apps feed on a new background thread and publishes its entries for the more-apps
 * screen to read. load resolves the feed address on the calling thread, then the thread downloads
 * and parses the JSON with Gson and flattens the entries of every section into one list. The
 * result is swapped in whole through a volatile field, so getEntries returns either the empty list
 * or a complete, unmodifiable list from a finished load.
 */
package app.island.moreapps;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lorneTia.dynamicisland.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.island.moreapps.MoreAppsResponse.Data.Section.MoreAppEntry;

/**
 * Reads the more-apps feed named by R.string.more_apps_url off the main thread and keeps its
 * entries for the more-apps screen.
 */
public final class MoreAppsProvider {
    /**
     * The single shared Companion instance; all callers read and replace the same entries field
     * through it.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * volatile makes the list written by the loading thread visible to the thread calling
         * getEntries without a lock.
         */
        private volatile List<MoreAppEntry> entries = Collections.emptyList();

        public final void load(Context context) {
            // The string is read from the application context before the thread starts, so the
            // thread keeps only the address and no context.
            final String address = context.getApplicationContext().getString(R.string.more_apps_url);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // try-with-resources closes the reader and the network stream whether parsing
                    // succeeds or throws.
                    try (Reader reader = new InputStreamReader(new URL(address).openStream(), StandardCharsets.UTF_8)) {
                        MoreAppsResponse response = new Gson().fromJson(reader, MoreAppsResponse.class);
                        ArrayList<MoreAppEntry> loaded = new ArrayList<>();
                        // Missing keys in the JSON leave nulls, so each level is checked; a null
                        // section or entry list is skipped, not an error.
                        if (response != null && response.data != null && response.data.sections != null) {
                            for (MoreAppsResponse.Data.Section section : response.data.sections) {
                                if (section != null && section.entries != null) {
                                    loaded.addAll(section.entries);
                                }
                            }
                        }
                        // The list is replaced only after every section has been read; for example
                        // two sections of 3 and 4 entries publish one list of 7.
                        entries = Collections.unmodifiableList(loaded);
                    } catch (Exception e) {
                        // On any failure the message is logged and the entries from any earlier
                        // load stay as they were.
                        Log.e("TAG", "moreAppsLoad: " + e.getMessage());
                    }
                }
            }, "MoreAppsProvider").start();
        }

        /**
         * The entries of the last successful load; empty until one has finished.
         */
        public final List<MoreAppEntry> getEntries() {
            return entries;
        }
    }
}
