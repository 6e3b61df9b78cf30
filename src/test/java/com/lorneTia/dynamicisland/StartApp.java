/*
 * Starts the app once under Robolectric with native graphics and saves what it shows instead of
 * asserting anything. The settings are written before the activity is built, and eight seconds of
 * looper time pass before anything else starts. The island service is started and the listener
 * connected before the notification is posted, and one more second lets the resulting updates run.
 * The activity's decor view and the service's statusBarParent are then drawn into PNG files.
 */
package com.lorneTia.dynamicisland;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;


import com.lorneTia.dynamicisland.activities.HomeActivity;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.lorneTia.dynamicisland.services.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command's launcher (README "Start"), not a test of the suite: Robolectric is the app's host here. It starts the
 * app through its launcher intent, lets the splash run, starts the island, connects the notification listener, posts one
 * notification and writes PNG screenshots of the screen reached and of the island overlay to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationService.class.getName());

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Eight seconds of main-looper time let delayed startup work run before anything else
        // starts.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(8));

        // startCommand(0, 1) passes no flags and start id 1.
        DIAccessibilityService island = Robolectric.buildService(DIAccessibilityService.class,
                new Intent(context, DIAccessibilityService.class)).create().startCommand(0, 1).get();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // onListenerConnected is called by hand because no system binds the listener here.
        listener.onListenerConnected();
        Notification notification = new Notification.Builder(context, "start")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Hello").setContentText("A notification on the island").build();
        // A notification from another package, with id 1, a null tag, the test's own uid and user,
        // and a post time of now.
        listener.onNotificationPosted(new StatusBarNotification("com.example.mail", "com.example.mail", 1, null,
                Process.myUid(), 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis()));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));

        // The path is relative to the working directory of the test run.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        write(activity.getWindow().getDecorView(), 1080, 1920, new File(dir, "home.png"));
        // The island's statusBarParent view is drawn 1080 wide and at most 600 high.
        write(island.statusBarParent, 1080, 600, new File(dir, "island.png"));
        System.out.println("Screen reached: " + activity.getTitle() + "; screenshots in " + dir.getAbsolutePath());
    }

    /**
     * Measures the view at exactly width and at most height, lays it out and draws it into an
     * ARGB_8888 bitmap as tall as the measured height. Math.max(1, …) keeps a zero-height view
     * from reaching createBitmap, which needs positive sizes.
     */
    private static void write(View view, int width, int height, File file) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // try-with-resources closes the stream even if compress throws; the quality of 100 does
        // not matter for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
