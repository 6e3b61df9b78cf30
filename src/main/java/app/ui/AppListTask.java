/*
 * Worker-thread job that builds the app list for BlockNotificationsFragment. It keeps installed
 * packages that have a launch intent and whose APK is not under /vendor/, sorts them by label, and
 * wraps each in an AppEntry. An entry is marked blocked when its package is in the fragment's
 * appPackages. The list, or null when no app qualifies, is stored in the owning task's result, and
 * PostExecuteTask is posted to the main thread to display it.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import app.settings.listeners.BlockNotificationsLoader;
import kotlin.jvm.internal.Intrinsics;
import com.lorneTia.dynamicisland.fragment.BlockNotificationsFragment;
import model.AppEntry;
import model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppListTask implements Runnable {
    /**
     * Must be a BlockNotificationsLoader at run time; both casts below depend on it.
     */
    public final BackgroundTask owner;

    public AppListTask(BackgroundTask backgroundTask) {
        this.owner = backgroundTask;
    }

    @Override
    public final void run() {
        try {
            ArrayList entries;
            int i = 0;
            BackgroundTask backgroundTask = this.owner;
            // requireContext throws if the fragment is no longer attached when the worker runs.
            Context context = ((BlockNotificationsLoader) backgroundTask).fragment.requireContext();
            ArrayList<AppInfo> apps = new ArrayList<>();
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
            Intrinsics.checkNotNullExpressionValue(installedPackages, "pm.getInstalledPackages(…ageManager.GET_META_DATA)");
            int packageCount = installedPackages.size();
            for (int index = 0; index < packageCount; index++) {
                PackageInfo packageInfo = installedPackages.get(index);
                // Throws the checked NameNotFoundException if a package disappears mid-scan;
                // rethrow passes it out of run() unchanged.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "pm.getApplicationInfo(pi.packageName, 0)");
                // Only apps with a launcher entry are listed, which drops most background services
                // and libraries.
                if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                    String sourceDir = applicationInfo.sourceDir;
                    Intrinsics.checkNotNullExpressionValue(sourceDir, "ai.sourceDir");
                    // Packages installed under /vendor/ are left out even when launchable.
                    if (!sourceDir.startsWith("/vendor/")) {
                        AppInfo appInfo = new AppInfo();
                        String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                        Intrinsics.checkNotNullParameter(label, "<set-?>");
                        appInfo.label = label;
                        String packageName = packageInfo.packageName;
                        Intrinsics.checkNotNullExpressionValue(packageName, "pi.packageName");
                        appInfo.packageName = packageName;
                        // An app may declare no version name; it is then listed with an empty one.
                        String versionName = packageInfo.versionName != null ? packageInfo.versionName : "";
                        Intrinsics.checkNotNullExpressionValue(versionName, "pi.versionName");
                        appInfo.versionName = versionName;
                        appInfo.versionCode = packageInfo.versionCode;
                        appInfo.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                        apps.add(appInfo);
                    }
                }
            }
            // Sorting by label with AppNameComparator; nulls first, case-sensitive.
            if (apps.size() > 1) {
                Collections.sort(apps, new AppNameComparator());
            }
            int appCount = apps.size();
            // Logs each sorted label, one line per app.
            while (i < appCount) {
                StringBuilder sb = new StringBuilder();
                sb.append("getPackages: ");
                AppInfo appInfo = apps.get(i);
                sb.append(appInfo.getLabel());
                Log.e("TAG", sb.toString());
                i++;
            }
            // An empty list becomes null, which PostExecuteTask treats as "show the empty view".
            if (apps.size() > 0) {
                entries = new ArrayList();
            } else {
                entries = null;
            }
            for (AppInfo appInfo : apps) {
                AppEntry appEntry = new AppEntry();
                appEntry.info = appInfo;
                BlockNotificationsFragment blockNotificationsFragment = ((BlockNotificationsLoader) backgroundTask).fragment;
                // Marks apps whose package name the fragment already holds in appPackages, so the
                // list opens with their blocked state set.
                if (blockNotificationsFragment.appPackages.contains(appInfo.packageName)) {
                    appEntry.blocked = true;
                }
                if (entries != null) {
                    entries.add(appEntry);
                }
            }
            // Result is written before the post, so the main-thread task sees the finished list.
            backgroundTask.result = entries;
            Handler mainHandler = backgroundTask.mainHandler;
            Intrinsics.checkNotNull(mainHandler);
            mainHandler.post(new PostExecuteTask(backgroundTask));
        } catch (Throwable thrown) {
            // Any failure, checked or not, ends run() with the original throwable and nothing is
            // posted.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as a missing package) unchanged from run()
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
