/*
 * Main-thread step posted by AppListTask: it optionally closes the progress dialog, then either
 * fills BlockNotificationsFragment's RecyclerView with the AppEntry list or shows the empty view
 * when the list is null. Finally it drops the task's handler so the task cannot post again.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.listeners.BlockNotificationsLoader;
import app.island.ui.AppBlockAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.lorneTia.dynamicisland.fragment.BlockNotificationsFragment;
import databinding.FragmentBlockNotificationsBinding;
import decorations.DividerDecoration;
import app.island.device.AppUtils;
import kotlin.Unit;

import java.util.ArrayList;

public final class PostExecuteTask implements Runnable {
    public final BackgroundTask<Object, Object> task;

    public PostExecuteTask(BackgroundTask<Object, Object> backgroundTask) {
        this.task = backgroundTask;
    }

    @Override
    public final void run() {
        BackgroundTask<Object, Object> backgroundTask = this.task;
        // Both casts assume the task is a BlockNotificationsLoader whose result is the ArrayList
        // built by AppListTask.
        ArrayList result = (ArrayList) backgroundTask.result;
        BlockNotificationsLoader loader = (BlockNotificationsLoader) (Object) backgroundTask;
        try {
            Log.e("TAG", "onPostExecute: ");
            // Errors while dismissing are only logged, so the list is still shown.
            if (loader.shouldDismiss) {
                Dialog dialog = BackgroundTask.DialogHelper.dialog;
                if (dialog != null && dialog.isShowing()) {
                    Dialog dialog2 = BackgroundTask.DialogHelper.dialog;
                    Intrinsics.checkNotNull(dialog2);
                    dialog2.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", Intrinsics.stringPlus("onPostExecute Error: ", e.getLocalizedMessage()));
        }
        Unit done;
        // A null result, i.e. no apps found, leads to the empty-state branch below.
        if (result == null) {
            done = null;
        } else {
            BlockNotificationsFragment blockNotificationsFragment = loader.fragment;
            FragmentBlockNotificationsBinding binding = (FragmentBlockNotificationsBinding) blockNotificationsFragment.getBinding();
            binding.clEmptyView.setVisibility(View.GONE);
            binding.rvAppsList.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = binding.rvAppsList;
            // requireContext throws if the fragment has been detached by the time this runs.
            blockNotificationsFragment.requireContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(blockNotificationsFragment.requireContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            binding.rvAppsList.setNestedScrollingEnabled(false);
            Context context = blockNotificationsFragment.requireContext();
            // The divider is added only once, so re-running doesn't stack dividers; its 72 dp
            // inset is converted by AppUtils.dpToPx.
            if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new DividerDecoration(context, AppUtils.dpToPx(72)));
            Context adapterContext = blockNotificationsFragment.requireContext();
            // A fresh adapter replaces any earlier one, with the fragment as its action listener.
            blockNotificationsFragment.appsAdapter = new AppBlockAdapter(adapterContext);
            blockNotificationsFragment.getAppsAdapter().actionListener = blockNotificationsFragment;
            binding.rvAppsList.setAdapter(blockNotificationsFragment.getAppsAdapter());
            AppBlockAdapter adapter = blockNotificationsFragment.getAppsAdapter();
            // Items are set on the adapter after it is attached, so a full refresh is needed.
            adapter.items = result;
            adapter.notifyDataSetChanged();
            done = Unit.INSTANCE;
        }
        if (done == null) {
            FragmentBlockNotificationsBinding binding = (FragmentBlockNotificationsBinding) loader.fragment.getBinding();
            binding.rvAppsList.setVisibility(View.GONE);
            binding.clEmptyView.setVisibility(View.VISIBLE);
        }
        Handler handler = this.task.mainHandler;
        Intrinsics.checkNotNull(handler);
        // Afterwards mainHandler is null, so a second post from this task would fail checkNotNull
        // in AppListTask.
        handler.removeCallbacks(this);
        this.task.mainHandler = null;
    }
}
