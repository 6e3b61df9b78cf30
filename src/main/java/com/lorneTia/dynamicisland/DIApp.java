package com.lorneTia.dynamicisland;

import a4.MoreAppsProvider;

import android.app.Application;
import android.os.RemoteException;

import com.lorneTia.dynamicisland.utils.AppOpenManager;

import e7.AppInitializer;

import f4.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m4.AdsSettings;
import m4.BackgroundInitTask;
import m4.InitListener;
import m4.MobileAdsManager;
import m4.SecondaryInitTask;

import n5.AdsInitHelper;
import n5.AdsLog;
import n5.BooleanFlag;
import n5.InitFlags;
import n5.SettingsCallback;
import n5.TaskExecutors;

/**
 * Application subclass that stores a static instance, installs the ad request configuration, and
 * starts ad initialization at most once per process.
 */
public class DIApp extends Application {
    public static DIApp mInstance;

    @Override
    public final void onCreate() {
        super.onCreate();
        mInstance = this;

        // These IDs go unchanged into the RequestConfiguration below.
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
        RequestConfiguration requestConfiguration = new RequestConfiguration(jaTestDeviceIds);
        MobileAdsManager manager = MobileAdsManager.getInstance();
        // settingLock guards requestConfiguration, so this write is ordered with the connect and
        // init steps that hold the same lock below.
        synchronized (manager.settingLock) {
            manager.requestConfiguration = requestConfiguration;
        }
        MobileAdsManager adsManager = MobileAdsManager.getInstance();
        initialization:
        {
            // The check and the setting of initializing happen under initLock, so a second caller
            // sees the flag and breaks out.
            synchronized (adsManager.initLock) {
                // Nothing to do when initialization has already started or finished
                if (adsManager.initializing || adsManager.initialized) {
                    break initialization;
                }
                adsManager.initializing = true;
            }
            synchronized (adsManager.settingLock) {
                // A RemoteException while connecting is only logged, and AdsInitHelper.initialize
                // and the thread choice still run.
                try {
                    adsManager.connect(this);
                    adsManager.settingManager.setInitListener(new InitListener(adsManager));
                    adsManager.settingManager.setSettingsCallback(new SettingsCallback());
                } catch (RemoteException e) {
                    AdsLog.error("MobileAdsSettingManager initialization failed", e);
                }
                AdsInitHelper.initialize(this);
                threadSelection:
                {
                    // Both executor paths also need bgInitEnabled in AdsSettings. Without it,
                    // startInitialization runs synchronously inside onCreate.
                    if ((Boolean) InitFlags.initOnBgThread.getValue()) {
                        BooleanFlag flag = AdsInitHelper.bgInitEnabled;
                        if ((Boolean) AdsSettings.instance.flags.get(flag)) {
                            AdsLog.info("Initializing on bg thread");
                            TaskExecutors.background.execute(new BackgroundInitTask(adsManager, this));
                            break threadSelection;
                        }
                    }
                    if ((Boolean) InitFlags.initOnSecondaryThread.getValue()) {
                        BooleanFlag flag = AdsInitHelper.bgInitEnabled;
                        if ((Boolean) AdsSettings.instance.flags.get(flag)) {
                            TaskExecutors.secondary.execute(new SecondaryInitTask(adsManager, this));
                        } else {
                            AdsLog.info("Initializing on calling thread");
                            adsManager.startInitialization(this);
                        }
                    } else {
                        AdsLog.info("Initializing on calling thread");
                        adsManager.startInitialization(this);
                    }
                }
            }
        }
        // These run even when ad initialization was skipped because it had already started.
        new AppOpenManager(this);
        AppInitializer.getInstance(this);
        MoreAppsProvider.Companion.load(this);

    }
}
