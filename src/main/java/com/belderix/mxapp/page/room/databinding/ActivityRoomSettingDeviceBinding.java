/*
 * Binds the activity_room_setting_device layout: a LinearLayout root containing two RecyclerViews,
 * an EmptyView, a TopBarView and two TextViews. The inflate overloads produce the view tree and
 * delegate to bind, which looks up the six children by ID and passes them to the private
 * constructor. bind can also be used directly on an existing root. Both RecyclerViews share a
 * type, so only their IDs, device_outside_list and room_device_list, decide which field each lands
 * in.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.room.R;

public final class ActivityRoomSettingDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView deviceOutsideList;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView roomDeviceList;

    @NonNull
    public final TopBarView toolbar;

    @NonNull
    public final TextView tvTitleAdded;

    @NonNull
    public final TextView tvTitleOut;

    /**
     * Reached only from bind, with six views already checked for null.
     */
    private ActivityRoomSettingDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView deviceOutsideList, @NonNull EmptyView emptyView,
            @NonNull RecyclerView roomDeviceList, @NonNull TopBarView toolbar,
            @NonNull TextView tvTitleAdded, @NonNull TextView tvTitleOut) {
        this.rootView = rootView;
        this.deviceOutsideList = deviceOutsideList;
        this.emptyView = emptyView;
        this.roomDeviceList = roomDeviceList;
        this.toolbar = toolbar;
        this.tvTitleAdded = tvTitleAdded;
        this.tvTitleOut = tvTitleOut;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomSettingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomSettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true the inflater would return parent, so false is passed to keep the
        // inflated root for bind.
        View root = inflater.inflate(R.layout.activity_room_setting_device, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomSettingDeviceBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Six lookups run in field order. For example, with the first three found and toolbar
        // missing, the fourth break fires and id stays R.id.toolbar, leaving both TextViews
        // unchecked.
        missingId: {
            id = R.id.device_outside_list;
            RecyclerView deviceOutsideList = ViewBindings.findChildViewById(rootView, id);
            if (deviceOutsideList == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.room_device_list;
            RecyclerView roomDeviceList = ViewBindings.findChildViewById(rootView, id);
            if (roomDeviceList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title_added;
            TextView tvTitleAdded = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleAdded == null) {
                break missingId;
            }

            id = R.id.tv_title_out;
            TextView tvTitleOut = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleOut == null) {
                break missingId;
            }

            // If the layout's root is not a LinearLayout, this cast throws ClassCastException
            // before any binding is made.
            return new ActivityRoomSettingDeviceBinding((LinearLayout) rootView, deviceOutsideList,
                    emptyView, roomDeviceList, toolbar, tvTitleAdded, tvTitleOut);
        }
        // Builds the message from the failing ID's full package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
