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

/**
 * Background job that lists launchable installed apps, sorts them by label, marks the blocked ones
 * and posts the result to the main thread.
 */
public final class AppListTask implements Runnable {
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
            Intrinsics.checkNotNullParameter(backgroundTask, "this$0");
            Context context = ((BlockNotificationsLoader) backgroundTask).fragment.requireContext();
            ArrayList<AppInfo> arrayList = new ArrayList<>();
            PackageManager packageManager2 = context.getPackageManager();
            // 128 is PackageManager.GET_META_DATA.
            List<PackageInfo> installedPackages2 = packageManager2.getInstalledPackages(128);
            Intrinsics.checkNotNullExpressionValue(installedPackages2, "pm.getInstalledPackages(…ageManager.GET_META_DATA)");
            int size2 = installedPackages2.size();
            for (int i2 = 0; i2 < size2; i2++) {
                PackageInfo packageInfo = installedPackages2.get(i2);
                // Throws NameNotFoundException if a package disappears during the scan. rethrow
                // passes it out of run() unchanged.
                ApplicationInfo applicationInfo = packageManager2.getApplicationInfo(packageInfo.packageName, 0);
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "pm.getApplicationInfo(pi.packageName, 0)");
                // Only apps with a launch intent whose sourceDir is not under /vendor/ are listed.
                if (packageManager2.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                    String str = applicationInfo.sourceDir;
                    Intrinsics.checkNotNullExpressionValue(str, "ai.sourceDir");
                    if (!str.startsWith("/vendor/")) {
                        AppInfo appInfo = new AppInfo();
                        String charSequence = packageInfo.applicationInfo.loadLabel(packageManager2).toString();
                        Intrinsics.checkNotNullParameter(charSequence, "<set-?>");
                        appInfo.label = charSequence;
                        String str2 = packageInfo.packageName;
                        Intrinsics.checkNotNullExpressionValue(str2, "pi.packageName");
                        appInfo.packageName = str2;
                        // An app may declare no version name; it is then listed with an empty one.
                        String str3 = packageInfo.versionName != null ? packageInfo.versionName : "";
                        Intrinsics.checkNotNullExpressionValue(str3, "pi.versionName");
                        appInfo.versionName = str3;
                        appInfo.versionCode = packageInfo.versionCode;
                        appInfo.icon = packageInfo.applicationInfo.loadIcon(packageManager2);
                        arrayList.add(appInfo);
                    }
                }
            }
            // Sorted by label, with null labels placed first.
            if (arrayList.size() > 1) {
                Collections.sort(arrayList, new AppNameComparator());
            }
            int size3 = arrayList.size();
            // Logs every label at error level under the tag "TAG".
            while (i < size3) {
                StringBuilder sb = new StringBuilder();
                sb.append("getPackages: ");
                AppInfo appInfo2 = arrayList.get(i);
                sb.append(appInfo2.getLabel());
                Log.e("TAG", sb.toString());
                i++;
            }
            ArrayList arrayList2 = new ArrayList();
            for (AppInfo appInfo3 : arrayList) {
                arrayList2.add(appInfo3.packageName);
            }
            // A scan that finds no apps yields a null result, which PostExecuteTask shows as the
            // empty view.
            if (arrayList.size() > 0) {
                entries = new ArrayList();
            } else {
                entries = null;
            }
            for (AppInfo appInfo4 : arrayList) {
                AppEntry appEntry = new AppEntry();
                appEntry.info = appInfo4;
                BlockNotificationsFragment blockNotificationsFragment = ((BlockNotificationsLoader) backgroundTask).fragment;
                // blocked is set only when the package is in the fragment's appPackages.
                if (blockNotificationsFragment.appPackages.contains(appInfo4.packageName)) {
                    appEntry.blocked = true;
                }
                if (entries != null) {
                    entries.add(appEntry);
                }
            }
            // result is written before the post, so the main-thread task reads the finished list.
            backgroundTask.result = entries;
            Handler mainHandler = backgroundTask.mainHandler;
            Intrinsics.checkNotNull(mainHandler);
            mainHandler.post(new PostExecuteTask(backgroundTask));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as a missing package) unchanged from run()
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
