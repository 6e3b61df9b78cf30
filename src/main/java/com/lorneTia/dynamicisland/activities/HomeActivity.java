/*
 * Activity that shows the home layout, whose root must contain the navigation fragment container.
 * The view binding is built lazily and set as the content view in onCreate, and the other
 * lifecycle overrides only call the superclass.
 */
package com.lorneTia.dynamicisland.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import com.lorneTia.dynamicisland.R;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;

import databinding.ActivityHomeBinding;

public final class HomeActivity extends AppCompatActivity {
    public final Lazy lazyBinding;

    public HomeActivity() {
        super();
        // The binding is inflated on first access
        this.lazyBinding = kotlin.LazyKt.lazy(() -> {
            // Inflated with no parent; setContentView attaches it later.
            View view = this.getLayoutInflater().inflate(R.layout.activity_home, null, false);
            RelativeLayout layout = (RelativeLayout) view;
            // Fails fast with the resource name of fragmentNavHost when the layout lacks that
            // view, instead of returning a binding without its navigation host.
            if ((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fragmentNavHost) == null) {
                String resourceName = view.getResources().getResourceName(R.id.fragmentNavHost);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            return new ActivityHomeBinding(layout);
        });
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the lazy value here triggers the inflation above, so the binding exists only
        // once onCreate runs.
        this.setContentView(((ActivityHomeBinding) this.lazyBinding.getValue()).getRoot());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
