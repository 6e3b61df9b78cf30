/*
 * Opens the system share chooser with a plain-text SEND intent whose subject is the app name and
 * whose body is the share text, both from string resources. The chooser title comes from
 * share_using. requireContext() makes the fragment be attached when tapped, and startActivity runs
 * on the fragment.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

public final class ShareAppClickListener implements View.OnClickListener {
    public final HomeSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", this.fragment.requireContext().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", this.fragment.requireContext().getString(R.string.share_app_text));
        this.fragment.startActivity(Intent.createChooser(intent, this.fragment.requireContext().getString(R.string.share_using)));
    }

    public ShareAppClickListener(HomeSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
