package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.listeners.BlockNotificationsLoader;
import app.island.ui.AppBlockAdapter;
import checks.Preconditions;
import com.lorneTia.dynamicisland.fragment.BlockNotificationsFragment;
import databinding.BlockNotificationsBinding;
import decorations.DividerDecoration;
import helpers.AppFilter;
import results.Done;

import java.util.ArrayList;

/**
 * Main-thread completion. It dismisses the progress dialog if requested, then fills the list or
 * shows the empty view.
 */
public final class PostExecuteTask implements Runnable {
    public final BackgroundTask<Object, Object> task;

    public PostExecuteTask(BackgroundTask<Object, Object> backgroundTask) {
        this.task = backgroundTask;
    }

    @Override
    public final void run() {
        BackgroundTask<Object, Object> backgroundTask = this.task;
        ArrayList result = (ArrayList) backgroundTask.result;
        BlockNotificationsLoader backgroundTask2 = (BlockNotificationsLoader) (Object) backgroundTask;
        // A failure while dismissing is logged and does not stop the list update.
        try {
            Log.e("TAG", "onPostExecute: ");
            if (backgroundTask2.shouldDismiss) {
                Dialog dialog = BackgroundTask.DialogHelper.dialog;
                if (dialog != null && dialog.isShowing()) {
                    Dialog dialog2 = BackgroundTask.DialogHelper.dialog;
                    Preconditions.checkNotNull(dialog2);
                    dialog2.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", Preconditions.concat("onPostExecute Error: ", e.getLocalizedMessage()));
        }
        Done done;
        // A null result, meaning no apps were found, switches to the empty view.
        if (result == null) {
            done = null;
        } else {
            BlockNotificationsFragment blockNotificationsFragment = backgroundTask2.fragment;
            BlockNotificationsBinding binding = (BlockNotificationsBinding) blockNotificationsFragment.getBinding();
            binding.emptyView.setVisibility(8);
            binding.appsList.setVisibility(0);
            RecyclerView recyclerView = binding.appsList;
            blockNotificationsFragment.requireContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
            linearLayoutManager.h1(1);
            recyclerView.setLayoutManager(linearLayoutManager);
            binding.appsList.setNestedScrollingEnabled(false);
            RecyclerView recyclerView2 = binding.appsList;
            Context context2 = blockNotificationsFragment.requireContext();
            recyclerView2.g(new DividerDecoration(context2, AppFilter.dp(72)));
            Context context3 = blockNotificationsFragment.requireContext();
            // A new adapter is created on each run, with the fragment as its action listener.
            blockNotificationsFragment.appsAdapter = new AppBlockAdapter(context3);
            blockNotificationsFragment.getAppsAdapter().actionListener = blockNotificationsFragment;
            binding.appsList.setAdapter(blockNotificationsFragment.getAppsAdapter());
            AppBlockAdapter adapter = blockNotificationsFragment.getAppsAdapter();
            // The adapter receives the result list itself, not a copy.
            adapter.items = result;
            adapter.notifyDataSetChanged();
            done = Done.INSTANCE;
        }
        if (done == null) {
            BlockNotificationsBinding binding2 = (BlockNotificationsBinding) backgroundTask2.fragment.getBinding();
            binding2.appsList.setVisibility(8);
            binding2.emptyView.setVisibility(0);
        }
        // mainHandler is set to null, so posting again from this BackgroundTask needs a new
        // handler.
        Handler handler = this.task.mainHandler;
        Preconditions.checkNotNull(handler);
        handler.removeCallbacks(this);
        this.task.mainHandler = null;
    }
}
