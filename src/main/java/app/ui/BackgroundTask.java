/*
 * Base for jobs that do work on a thread pool and hand a result back through a main-looper
 * Handler; subclasses hold the parameters and result in the generic fields. DialogHelper builds
 * and shows a non-cancelable dialog with a spinner and a message, kept in one static field.
 * PostExecuteTask later dismisses that dialog when shouldDismiss is set.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorneTia.dynamicisland.R;

import kotlin.jvm.internal.Intrinsics;
import app.island.device.AppUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Params and Result are untyped slots; callers such as AppListTask and PostExecuteTask cast them
 * to concrete types.
 */
public abstract class BackgroundTask<Params, Result> {
    /**
     * One pool per task instance, sized to the number of available processors.
     */
    public ExecutorService executor;
    /**
     * Posts the result step to the main thread; PostExecuteTask nulls it afterwards, so each
     * instance can deliver only once.
     */
    public Handler mainHandler;
    public Context context;
    /**
     * Read by PostExecuteTask to decide whether to dismiss DialogHelper.dialog.
     */
    public boolean shouldDismiss;
    public Params params;
    /**
     * Filled on the worker thread and read on the main thread after the post.
     */
    public Result result;

    public BackgroundTask(Context context) {
        this.context = context;
        this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final class DialogHelper {
        /**
         * Only the most recent dialog is held; a new showDialog call overwrites the reference to
         * an earlier one.
         */
        public static Dialog dialog;

        /**
         * context must be non-null, or checkNotNull throws before any dialog is made.
         */
        public static final void showDialog(Context context, String message) {
            Intrinsics.checkNotNull(context);
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // FEATURE_NO_TITLE must be requested before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            Dialog dialog2 = dialog;
            Intrinsics.checkNotNull(dialog2);
            dialog2.setCancelable(false);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // These same parameters are passed again to setContentView below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.getIndeterminateDrawable().setTint(context.getResources().getColor(R.color.colorPrimary));
            // The 48 dp spinner size uses the system display metrics, e.g. density 2.0 gives 96 px
            // per side.
            LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, Resources.getSystem().getDisplayMetrics())), Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, Resources.getSystem().getDisplayMetrics())));
            spinnerParams.gravity = Gravity.CENTER_VERTICAL;
            // Padding is in raw pixels. Vertical padding drops from 48 to 24 when
            // AppUtils.isCompact is true.
            layout.setPadding(40, AppUtils.isCompact(context) ? 24 : 48, 24, AppUtils.isCompact(context) ? 24 : 48);
            progressBar.setLayoutParams(spinnerParams);
            layout.addView(progressBar);
            TextView textView = new TextView(context);
            textView.setTextSize(15.0f);
            textView.setText(message);
            textView.setTextColor(-7829368);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // A 40 px gap between spinner and message.
            textView.setPadding(40, 0, 0, 0);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.addView(textView);
            Dialog dialog3 = dialog;
            Intrinsics.checkNotNull(dialog3);
            Window window2 = dialog3.getWindow();
            Intrinsics.checkNotNull(window2);
            // Content is set on the window directly, after the title feature was requested.
            window2.setContentView(layout, layoutParams);
            Dialog dialog4 = dialog;
            Intrinsics.checkNotNull(dialog4);
            dialog4.setCancelable(false);
            Dialog dialog5 = dialog;
            // Shows the dialog only if it isn't already showing.
            if (dialog5 != null && !dialog5.isShowing()) {
                Dialog dialog6 = dialog;
                Intrinsics.checkNotNull(dialog6);
                dialog6.show();
                Log.e("TAG", "showDialog: ");
            }
        }
    }
}
