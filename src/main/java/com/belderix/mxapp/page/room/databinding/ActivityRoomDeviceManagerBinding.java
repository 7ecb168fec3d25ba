/*
 * Holds the nine views of the activity_room_device_manager layout under a ConstraintLayout root:
 * two ImageViews, an EmptyView, four LinearLayouts, a RecyclerView and a TopBarView. A caller
 * either inflates the layout, which then calls bind, or calls bind on a root it already has. bind
 * resolves every child by ID and passes them all to the private constructor. The fields are final
 * and never reassigned, so one binding stays tied to the one view tree it was built from.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.room.R;

public final class ActivityRoomDeviceManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnEdit;

    @NonNull
    public final ImageView btnSearch;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutDelete;

    @NonNull
    public final LinearLayout layoutRename;

    @NonNull
    public final LinearLayout layoutShare;

    @NonNull
    public final RecyclerView rvDevice;

    @NonNull
    public final TopBarView toolbar;

    private ActivityRoomDeviceManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnEdit, @NonNull ImageView btnSearch, @NonNull EmptyView emptyView,
            @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutDelete,
            @NonNull LinearLayout layoutRename, @NonNull LinearLayout layoutShare,
            @NonNull RecyclerView rvDevice, @NonNull TopBarView toolbar) {
        this.rootView = rootView;
        this.btnEdit = btnEdit;
        this.btnSearch = btnSearch;
        this.emptyView = emptyView;
        this.layoutBottom = layoutBottom;
        this.layoutDelete = layoutDelete;
        this.layoutRename = layoutRename;
        this.layoutShare = layoutShare;
        this.rvDevice = rvDevice;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate with a null parent and attachToParent false, so the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, because attaching would make it return parent and
        // bind would then look for children under the wrong view.
        View root = inflater.inflate(R.layout.activity_room_device_manager, parent, false);
        if (attachToParent) {
            // Attachment happens here instead, after inflation, and requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomDeviceManagerBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Nine lookups run in field order. With btn_edit and btn_search present but empty_view
        // absent, the third break fires and the remaining six IDs are never checked.
        missingId: {
            id = R.id.btn_edit;
            ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_search;
            ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_delete;
            LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
            if (layoutDelete == null) {
                break missingId;
            }

            id = R.id.layout_rename;
            LinearLayout layoutRename = ViewBindings.findChildViewById(rootView, id);
            if (layoutRename == null) {
                break missingId;
            }

            id = R.id.layout_share;
            LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.rv_device;
            RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
            if (rvDevice == null) {
                break missingId;
            }

            // R.id.toolbar is the same constant any layout with that ID refers to, so this finds
            // this layout's toolbar only because the search runs under this rootView.
            id = R.id.toolbar;
            TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout; another root type would throw
            // ClassCastException instead of the missing-view error.
            return new ActivityRoomDeviceManagerBinding((ConstraintLayout) rootView, btnEdit,
                    btnSearch, emptyView, layoutBottom, layoutDelete, layoutRename, layoutShare,
                    rvDevice, toolbar);
        }
        // The message carries the full package:id/entry resource name of whichever lookup broke
        // out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
