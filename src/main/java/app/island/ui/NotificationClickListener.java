package app.island.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import databinding.BottomSheetBinding;
import layouts.IslandSettingsBinding;
import app.island.model.MediaState;
import app.settings.listeners.DisplayModeClickListener;
import app.settings.listeners.IslandDismissListener;
import app.settings.listeners.IslandDisplayModeListener;
import app.ui.DisplayUtils;

/**
 * Shared click listener. Kind 0 toggles a NotificationAdapter row between expanded and collapsed.
 * Any other kind opens the island display-mode bottom sheet of IslandSettingsFragment. The types
 * of target and payload depend on kind.
 */
public final class NotificationClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public NotificationClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NotificationAdapter adapter = (NotificationAdapter) this.target;
                MediaState item = (MediaState) this.payload;
                NotificationAdapter.NotificationViewHolder row = (NotificationAdapter.NotificationViewHolder) ((RecyclerView) adapter.parent).findContainingViewHolder(view);
                // The visibility of actionContainer is the expanded state. Anything other than
                // VISIBLE, including INVISIBLE, counts as collapsed and leads to an expand.
                if (row.actionContainer.getVisibility() != View.VISIBLE) {
                    // The header replaces the summary only when it is non-empty; otherwise the
                    // collapsed summary text stays.
                    if (!item.bigText.toString().isEmpty())
                        row.subText.setText(item.bigText.toString());
                    row.arrowImage.setImageResource(R.drawable.arrow_up);
                    row.actionContainer.setVisibility(View.VISIBLE);
                    // Both containers are cleared before refilling, so repeated expands do not
                    // duplicate buttons or child rows.
                    row.actionContainer.removeAllViews();
                    row.groupParent.removeAllViews();
                    // A notification with its own actions shows action buttons. Without actions,
                    // its child notifications are listed as sub-rows.
                    if (item.actions != null) {

                        adapter.addActionButton(item, row.actionContainer);
                        // Pads 10dp on top and 5dp at the bottom, converted to pixels for the
                        // current density.
                        int px = (int) DisplayUtils.dpToPx(10f, adapter.context);
                        int px1 = (int) DisplayUtils.dpToPx(5f, adapter.context);
                        row.actionContainer.setPadding(0,px,0,px1);

                    } else {

                        LinearLayout rowView_ad = row.groupParent;
                        // Sub-rows follow the key order of the children map. Keys mapped to null
                        // are skipped.
                        for (String str : item.children.keySet()) {
                            if (item.children.get(str) == null) continue;
                            // Inflated without a parent, so the row's root layout params only take
                            // effect once addView attaches it.
                            View rowView = LayoutInflater.from(adapter.context).inflate(R.layout.notification_list_sub_item, null);

                            TextView tv_app_title = rowView.findViewById(R.id.tv_app_title);
                            TextView tv_text = rowView.findViewById(R.id.tv_text);
                            TextView sub_tv_text = rowView.findViewById(R.id.sub_tv_text);
                            CircleImageView civ_senderIcon = rowView.findViewById(R.id.civ_senderIcon);

                            LinearLayout ll_action_container = rowView.findViewById(R.id.notification_action_container);
                            RelativeLayout ll_reply_container = rowView.findViewById(R.id.notification_material_reply_container);
                            ImageView arrow_iv = rowView.findViewById(R.id.arrow_iv);
                            ImageView iv_pic = rowView.findViewById(R.id.notification_picture);


                            // The sender icon uses GONE when absent, so the row reserves no space
                            // for it.
                            if (item.children.get(str).largeIcon != null) {
                                civ_senderIcon.setVisibility(View.VISIBLE);
                                civ_senderIcon.setImageBitmap(item.children.get(str).largeIcon);
                            } else {
                                civ_senderIcon.setImageResource(0);
                                civ_senderIcon.setVisibility(View.GONE);
                            }
                            iv_pic.setImageBitmap(item.children.get(str).picture != null ? item.children.get(str).picture : null);

                            if (item.children.get(str).picture != null)
                                ((ImageView) rowView.findViewById(R.id.notification_picture)).setImageBitmap(item.children.get(str).picture);
                            else
                                ((ImageView) rowView.findViewById(R.id.notification_picture)).setImageBitmap(null);

                            // The adapter context must be the DIAccessibilityService, or this cast
                            // throws ClassCastException.
                            tv_app_title.setText(((DIAccessibilityService) adapter.context).rowTextHelper.getAppName(item.children.get(str).packageName));
                            tv_text.setText(item.children.get(str).body);
                            sub_tv_text.setText(item.children.get(str).text.toString());
                            // The expand arrow shows when the child has actions or a non-empty
                            // header. Otherwise there is nothing to expand, so it is hidden.
                            int visibility = item.children.get(str).actions != null ? View.VISIBLE : item.children.get(str).bigText.toString().isEmpty() ? View.GONE : View.VISIBLE;

                            arrow_iv.setVisibility(visibility);

                            LinearLayout finalRowView_ad2 = rowView_ad;
                            View finalRowView1 = rowView;

                            // The arrow expands only this sub-row's own action container, found in
                            // the map through key str.
                            arrow_iv.setOnClickListener(new ExpandClickListener(adapter, ll_action_container, arrow_iv, ll_reply_container, sub_tv_text, item, str));

                            // Tapping a sub-row sends its intent and then removes the row; see
                            // DismissClickListener.
                            rowView.setOnClickListener(new DismissClickListener(item, str, finalRowView_ad2, finalRowView1));

                            finalRowView_ad2.addView(finalRowView1);

                        }
                        // No padding in the child-list case, because actionContainer stays empty
                        // there.
                        row.actionContainer.setPadding(0, 0, 0, 0);
                    }
                } else {
                    // On collapse, the collapsed view shows only for dismissible notifications
                    // whose style is not MediaStyle.
                    if (item.dismissible) {
                        if ((item.style != null) && item.style.contains("MediaStyle")) {
                            row.closeButton.setVisibility(View.GONE);
                        } else {
                            row.closeButton.setVisibility(View.VISIBLE);
                        }
                    } else
                        row.closeButton.setVisibility(View.GONE);
                    row.arrowImage.setImageResource(R.drawable.arrow_down);
                    row.actionContainer.setVisibility(View.GONE);
                    row.replyContainer.setVisibility(View.GONE);
                    // Collapsing restores the body text as the summary.
                    row.subText.setText(item.text.toString());
                    // Child rows are cleared and rebuilt by addChildRows, so sub-rows expanded
                    // earlier are dropped.
                    row.groupParent.removeAllViews();

                    adapter.addChildrens(item, row.groupParent);
                }
                return;
            }
            default: {
                IslandSettingsFragment fragment = (IslandSettingsFragment) this.target;
                IslandSettingsBinding islandBinding = (IslandSettingsBinding) this.payload;
                // Every click creates a new binding and dialog and replaces the fragment's
                // previous references to them.
                fragment.bottomSheetAutoBinding = BottomSheetBinding.inflate(fragment.getLayoutInflater());
                BottomSheetDialog sheetDialog = new BottomSheetDialog(fragment.requireContext());
                fragment.bottomSheetDialog = sheetDialog;
                sheetDialog.setContentView(fragment.getBottomSheetAutoBinding().root);
                Dialog dialog = fragment.bottomSheetDialog;
                if (dialog != null) dialog.show();
                BottomSheetBinding sheetBinding = fragment.getBottomSheetAutoBinding();
                sheetBinding.onText.setText(fragment.requireContext().getString(R.string.always_show));
                sheetBinding.offText.setText(fragment.requireContext().getString(R.string.show_when_notification));
                sheetBinding.firstOption.setOnClickListener(new DisplayModeClickListener(fragment));
                sheetBinding.secondOption.setOnClickListener(new IslandDisplayModeListener(fragment));
                sheetBinding.closeButton.setOnClickListener(new app.settings.listeners.DismissClickListener(fragment));
                Dialog dismissDialog = fragment.bottomSheetDialog;
                // The dismiss listener is attached after show() and is given the settings binding.
                if (dismissDialog != null)
                    dismissDialog.setOnDismissListener(new IslandDismissListener(islandBinding, fragment));
                return;
            }
        }
    }
}
