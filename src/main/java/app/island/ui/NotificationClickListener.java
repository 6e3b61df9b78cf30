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
import app.settings.listeners.DismissClickListener;
import app.settings.listeners.DisplayModeClickListener;
import app.settings.listeners.IslandDismissListener;
import app.settings.listeners.IslandDisplayModeListener;
import app.ui.DisplayUtils;

/**
 * Handles two unrelated clicks, chosen by kind. Kind 0 toggles a NotificationAdapter row:
 * expanding shows the long text and then either the item's action buttons or one inflated sub-row
 * per child notification, each wired to ExpandClickListener and ChildRowClickListener. Collapsing
 * hides the containers, restores the short text and asks the adapter to rebuild the child rows.
 * Any other kind opens the island display-mode bottom sheet for an IslandSettingsFragment, stores
 * the sheet and its binding on the fragment and wires its options. target and payload are typed
 * only by kind, so a caller must pair them correctly or the casts fail.
 */
public final class NotificationClickListener implements View.OnClickListener {

    /**
     * 0 selects the notification row toggle; every other value selects the settings bottom sheet.
     */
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
                // adapter.parent must be the RecyclerView holding the row; the clicked view is
                // mapped back to its holder, so state is read from the row that actually contains
                // it.
                NotificationAdapter.NotificationViewHolder row = (NotificationAdapter.NotificationViewHolder) ((RecyclerView) adapter.parent).findContainingViewHolder(view);
                // The visibility of actionContainer is the row's expanded flag: if it is not
                // visible, this click expands the row.
                if (row.actionContainer.getVisibility() != View.VISIBLE) {
                    if (!item.bigText.toString().isEmpty())
                        row.subText.setText(item.bigText.toString());
                    row.arrowImage.setImageResource(R.drawable.arrow_up);
                    row.actionContainer.setVisibility(View.VISIBLE);
                    // Both containers are emptied first so that a repeated expand does not add
                    // buttons or sub-rows twice.
                    row.actionContainer.removeAllViews();
                    row.groupParent.removeAllViews();
                    // An item with its own actions shows buttons; an item without actions is
                    // treated as a group and lists its children instead.
                    if (item.actions != null) {

                        adapter.addActionButton(item, row.actionContainer);
                        int topPx = (int) DisplayUtils.dpToPx(10f, adapter.context);
                        int bottomPx = (int) DisplayUtils.dpToPx(5f, adapter.context);
                        row.actionContainer.setPadding(0,topPx,0,bottomPx);

                    } else {

                        LinearLayout groupParent = row.groupParent;
                        for (String childKey : item.children.keySet()) {
                            // Null children are skipped, so there can be fewer sub-rows than map
                            // entries.
                            if (item.children.get(childKey) == null) continue;
                            // Inflated with no parent, so the XML root's layout params are not
                            // applied until addView.
                            View rowView = LayoutInflater.from(adapter.context).inflate(R.layout.notification_list_sub_item, null);

                            TextView appTitle = rowView.findViewById(R.id.tv_app_title);
                            TextView bodyText = rowView.findViewById(R.id.tv_text);
                            TextView subText = rowView.findViewById(R.id.sub_tv_text);
                            CircleImageView senderIcon = rowView.findViewById(R.id.civ_senderIcon);

                            LinearLayout actionContainer = rowView.findViewById(R.id.notification_action_container);
                            RelativeLayout replyContainer = rowView.findViewById(R.id.notification_material_reply_container);
                            ImageView arrow = rowView.findViewById(R.id.arrow_iv);
                            ImageView picture = rowView.findViewById(R.id.notification_picture);


                            if (item.children.get(childKey).largeIcon != null) {
                                senderIcon.setVisibility(View.VISIBLE);
                                senderIcon.setImageBitmap(item.children.get(childKey).largeIcon);
                            } else {
                                // Clearing the image and hiding the view keeps a sub-row without a
                                // large icon from showing an empty circle.
                                senderIcon.setImageResource(0);
                                senderIcon.setVisibility(View.GONE);
                            }
                            picture.setImageBitmap(item.children.get(childKey).picture);

                            if (item.children.get(childKey).picture != null)
                                ((ImageView) rowView.findViewById(R.id.notification_picture)).setImageBitmap(item.children.get(childKey).picture);
                            else
                                ((ImageView) rowView.findViewById(R.id.notification_picture)).setImageBitmap(null);

                            // adapter.context must be the DIAccessibilityService, whose helper
                            // maps the child's package name to an app name.
                            appTitle.setText(((DIAccessibilityService) adapter.context).rowTextHelper.getAppName(item.children.get(childKey).packageName));
                            bodyText.setText(item.children.get(childKey).body);
                            subText.setText(item.children.get(childKey).text.toString());
                            // The arrow shows when the child has actions and otherwise only when
                            // its long text is non-empty. Example: no actions and an empty bigText
                            // give GONE, so that sub-row cannot expand.
                            int visibility = item.children.get(childKey).actions != null ? View.VISIBLE : item.children.get(childKey).bigText.toString().isEmpty() ? View.GONE : View.VISIBLE;

                            arrow.setVisibility(visibility);

                            // The arrow expands only this sub-row's own action container, found in
                            // the map through key childKey.
                            arrow.setOnClickListener(new ExpandClickListener(adapter, actionContainer, arrow, replyContainer, subText, item, childKey));

                            // Tapping a sub-row sends its intent and then removes the row; see
                            // ChildRowClickListener.
                            rowView.setOnClickListener(new ChildRowClickListener(item, childKey, groupParent, rowView));

                            // Sub-rows are added in the order the map iterates its keys.
                            groupParent.addView(rowView);

                        }
                        // The main row's action container stays empty in this branch, so its
                        // padding is removed.
                        row.actionContainer.setPadding(0, 0, 0, 0);
                    }
                } else {
                    // The close button shows only for dismissible items whose style lacks
                    // MediaStyle. Example: a dismissible item with a MediaStyle style gets GONE,
                    // and so does any item that is not dismissible.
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
                    row.subText.setText(item.text.toString());
                    // Emptied before addChildRows so the collapsed view is rebuilt from scratch
                    // rather than appended to.
                    row.groupParent.removeAllViews();

                    adapter.addChildRows(item, row.groupParent);
                }
                return;
            }
            default: {
                IslandSettingsFragment fragment = (IslandSettingsFragment) this.target;
                IslandSettingsBinding islandBinding = (IslandSettingsBinding) this.payload;
                // The binding is stored on the fragment first because the sheet's content view is
                // read back through getBottomSheetBinding.
                fragment.bottomSheetBinding = BottomSheetBinding.inflate(fragment.getLayoutInflater());
                BottomSheetDialog sheetDialog = new BottomSheetDialog(fragment.requireContext());
                fragment.bottomSheetDialog = sheetDialog;
                sheetDialog.setContentView(fragment.getBottomSheetBinding().root);
                Dialog dialog = fragment.bottomSheetDialog;
                if (dialog != null) dialog.show();
                BottomSheetBinding sheetBinding = fragment.getBottomSheetBinding();
                // Both option labels come from string resources, and each option row gets its own
                // listener from the settings listeners.
                sheetBinding.onText.setText(fragment.requireContext().getString(R.string.always_show));
                sheetBinding.offText.setText(fragment.requireContext().getString(R.string.show_when_notification));
                sheetBinding.firstOption.setOnClickListener(new DisplayModeClickListener(fragment));
                sheetBinding.secondOption.setOnClickListener(new IslandDisplayModeListener(fragment));
                sheetBinding.closeButton.setOnClickListener(new DismissClickListener(fragment));
                Dialog dismissDialog = fragment.bottomSheetDialog;
                // The dismiss listener receives this listener's payload, the island settings
                // binding, along with the fragment.
                if (dismissDialog != null)
                    dismissDialog.setOnDismissListener(new IslandDismissListener(islandBinding, fragment));
                return;
            }
        }
    }
}
