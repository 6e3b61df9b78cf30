/*
 * Activity-result callback that writes the same error-level log line under the tag "TAG" for every
 * result it gets and keeps no state; two shared instances are exposed as static fields.
 */
package app.settings.listeners;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultLogger implements ActivityResultCallback {
    public static final ActivityResultLogger instance = new ActivityResultLogger();

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        Log.e("TAG", "resultCodeN: RESULT_OK");
    }

    public static final ActivityResultLogger secondInstance = new ActivityResultLogger();
}
