/*
 * Application subclass that, at process start, records itself in a static field, registers a fixed
 * list of test device IDs with the Mobile Ads SDK, initializes that SDK, creates an AppOpenManager
 * and starts the more-apps preload that FragmentMoreApps later reads through
 * MoreAppsProvider.Companion.getEntries. All of this runs in order inside onCreate, so the ad
 * request configuration is in place before MobileAds.initialize is called.
 */
package com.lorneTia.dynamicisland;

import app.island.moreapps.MoreAppsProvider;

import android.app.Application;

import com.lorneTia.dynamicisland.utils.AppOpenManager;

import androidx.startup.AppInitializer;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



public class DIApp extends Application {
    /**
     * Static reference assigned in onCreate; it stays null until the Application has been created.
     */
    public static DIApp mInstance;

    @Override
    public final void onCreate() {
        super.onCreate();
        mInstance = this;

        List<String> testDeviceIds = new ArrayList<>(Arrays.asList(
                "336E5060448817E7A82F5610406A66D8",
                "01D8994A85AE0BC6368BDBCC9E9B603D",
                "B61601A80F2845D102B24D3A22193E99",
                "CF0F4A81DFF5CFD611588A1C5F72579C",
                "28673C2B89E387CA310E6729F798B4E2",
                "737B491DD17901E25237475667E60AC9",
                "A3AEE8EC3DBCF8B1826275A4E28D4565",
                "3C4484EE97BBAD2DF8857EEF787F5877",
                "8DAA95F23D428A67C1320D15224BEB7E",
                "186E594FFA8E4B829AE8F7662C6AB1B7",
                "80F7FE77A169B40D5AA609B5D5352253",
                "4E9A9E43ADB313B920F8AF2811DF9651",
                "B30423C40D2A9616FF4CF1E84E195792",
                "351BE98FAE74278365A75E26D027D188",
                "8C3E2CD7F4E78E2D495A5AF0507F523B",
                "546714025FD0237836604F150C3A3767",
                "FA5CBE48AA104E6B3D02C48E113C9D76",
                "D375727A90692EA92BA0F3D74732E951",
                "447AE96E9093D893E7AB2F0598B6EC26"));
        List<String> jaTestDeviceIds = new ArrayList<>();
        jaTestDeviceIds.clear();
        jaTestDeviceIds.addAll(testDeviceIds);
        // Builds a request configuration that marks the listed devices as test devices, then
        // installs it globally before the SDK is initialized.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(jaTestDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(this);
        // These run on every start.
        new AppOpenManager(this);
        AppInitializer.getInstance(this);
        MoreAppsProvider.Companion.load(this);

    }
}
