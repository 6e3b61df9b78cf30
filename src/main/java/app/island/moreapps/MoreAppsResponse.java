/*
 * Plain classes that Gson fills from the more-apps JSON by matching field names to keys.
 */
package app.island.moreapps;

import java.util.ArrayList;

/**
 * The more-apps feed as read with Gson: {"data": {"sections": [{"entries": [ ... ]}]}}.
 */
public final class MoreAppsResponse {
    /**
     * A key absent from the JSON leaves its field null, which MoreAppsProvider checks at each
     * level.
     */
    public Data data;

    public static final class Data {
        public ArrayList<Section> sections;

        public static final class Section {
            public ArrayList<MoreAppEntry> entries;

            /**
             * One app of the feed: its title, icon and featured graphic addresses, and the package
             * its store page is opened for.
             */
            public static final class MoreAppEntry {
                public String appName;
                public String appIcon;
                public String featureGraphic;
                public String packageName;
            }
        }
    }
}
