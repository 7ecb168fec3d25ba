/*
 * Binds the activity_room_setting layout: a LinearLayout root holding four SettingItemView
 * children and a TopBarView. Control runs from inflate to bind to the private constructor. bind
 * resolves all five IDs once, and the binding keeps them as final public fields. Four of the
 * fields share the SettingItemView type, so the ID, not the type, tells them apart during lookup.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.SettingItemView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.room.R;

public final class ActivityRoomSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SettingItemView itemAutoManager;

    @NonNull
    public final SettingItemView itemDeviceManager;

    @NonNull
    public final SettingItemView itemGroupManager;

    @NonNull
    public final SettingItemView roomName;

    @NonNull
    public final TopBarView toolbar;

    /**
     * Only bind calls this, after all five lookups return non-null, so no field is ever null.
     */
    private ActivityRoomSettingBinding(@NonNull LinearLayout rootView,
            @NonNull SettingItemView itemAutoManager, @NonNull SettingItemView itemDeviceManager,
            @NonNull SettingItemView itemGroupManager, @NonNull SettingItemView roomName,
            @NonNull TopBarView toolbar) {
        this.rootView = rootView;
        this.itemAutoManager = itemAutoManager;
        this.itemDeviceManager = itemDeviceManager;
        this.itemGroupManager = itemGroupManager;
        this.roomName = roomName;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the inflated root rather than parent is what gets
        // bound.
        View root = inflater.inflate(R.layout.activity_room_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomSettingBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // The four SettingItemView lookups come first. If item_group_manager is absent, id ends as
        // R.id.item_group_manager while room_name and toolbar are left unchecked.
        missingId: {
            id = R.id.item_auto_manager;
            SettingItemView itemAutoManager = ViewBindings.findChildViewById(rootView, id);
            if (itemAutoManager == null) {
                break missingId;
            }

            id = R.id.item_device_manager;
            SettingItemView itemDeviceManager = ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceManager == null) {
                break missingId;
            }

            id = R.id.item_group_manager;
            SettingItemView itemGroupManager = ViewBindings.findChildViewById(rootView, id);
            if (itemGroupManager == null) {
                break missingId;
            }

            id = R.id.room_name;
            SettingItemView roomName = ViewBindings.findChildViewById(rootView, id);
            if (roomName == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which throws ClassCastException for any other root
            // type.
            return new ActivityRoomSettingBinding((LinearLayout) rootView, itemAutoManager,
                    itemDeviceManager, itemGroupManager, roomName, toolbar);
        }
        // getResourceName gives the full package:id/entry string for the ID that failed, used in
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
