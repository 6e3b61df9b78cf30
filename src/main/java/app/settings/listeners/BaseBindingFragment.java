/*
 * Base for screens that build their view from a view binding: subclasses supply createBinding()
 * and onBackPressed(), and onCreateView routes the system back press to that method, stores the
 * binding and returns its root. The context is captured in onAttach, which runs before
 * onCreateView. Both getters throw until their lifecycle step has run. Creating the view also sets
 * a static AppOpenManager flag from the new layout.
 */
package app.settings.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.utils.AppOpenManager;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment with view binding; override createBinding(), provide ctx access, and implement back behavior.
 */
public abstract class BaseBindingFragment<B extends ViewBinding> extends Fragment {
    /**
     * Set on each onCreateView; read it through getBinding(), which throws instead of returning
     * null before that.
     */
    public B binding;
    /**
     * Set in onAttach; getCtx() throws if it is read before the fragment is attached.
     */
    public Context ctx;

    /**
     * Creates and returns the view binding for this fragment.
     */
    public abstract B createBinding();

    /**
     * Called for each system back press while this fragment's view exists.
     */
    public abstract void onBackPressed();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        if (lifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                BaseBindingFragment.this.onBackPressed();
            }
        };
        // Tying the callback to the view lifecycle owner removes it when the view is destroyed, so
        // a recreated view does not leave an earlier callback active.
        dispatcher.addCallback(lifecycleOwner, callback);
        B binding = createBinding();
        // Throws if createBinding() returned null, so the field is never set to null here.
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
        // Records whether this screen's layout has no ad view
        AppOpenManager.isAdViewAbsent = getBinding().getRoot().findViewById(R.id.adViewRef) == null;
        View view = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context); // call the superclass's onAttach(Context)
        this.ctx = context;
    }

    public final B getBinding() {
        B binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        // Never reached, because the call before it always throws; it only lets the method end
        // without a return value.
        throw null;
    }

    public final Context getCtx() {
        Context context = this.ctx;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ctx");
        throw null;
    }
}
