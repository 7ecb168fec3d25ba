/*
 * Binds the activity_room_device_manage_search layout, a ConstraintLayout root with six required
 * children: two TextViews, an ImageView, a RecyclerView, an EmptyView and an AppCompatEditText.
 * Building goes from inflate to bind to the private constructor, and bind is also the entry point
 * for a view tree that already exists. Each child is looked up once, in the order the fields are
 * declared, and held in a public final field.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.page.room.R;

public final class ActivityRoomDeviceManageSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final ImageView clearText;

    @NonNull
    public final RecyclerView deviceList;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final AppCompatEditText etSearch;

    @NonNull
    public final TextView tvSearchResult;

    /**
     * Private, so the only instances are the ones bind creates after all six lookups return
     * non-null.
     */
    private ActivityRoomDeviceManageSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancel, @NonNull ImageView clearText,
            @NonNull RecyclerView deviceList, @NonNull EmptyView emptyView,
            @NonNull AppCompatEditText etSearch, @NonNull TextView tvSearchResult) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.clearText = clearText;
        this.deviceList = deviceList;
        this.emptyView = emptyView;
        this.etSearch = etSearch;
        this.tvSearchResult = tvSearchResult;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomDeviceManageSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomDeviceManageSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: with true the inflater would hand back parent, and
        // bind would then search the wrong root.
        View root = inflater.inflate(R.layout.activity_room_device_manage_search, parent, false);
        if (attachToParent) {
            // When attachToParent is true a null parent cannot be used, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomDeviceManageSearchBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Lookup order decides the error: if both cancel and et_search are absent, only cancel is
        // reported, because the block is left at the first break.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.clear_text;
            ImageView clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }

            id = R.id.device_list;
            RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
            if (deviceList == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.et_search;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.tv_search_result;
            TextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchResult == null) {
                break missingId;
            }

            // Casting to ConstraintLayout fails with ClassCastException if the layout's root is
            // another type.
            return new ActivityRoomDeviceManageSearchBinding((ConstraintLayout) rootView, cancel,
                    clearText, deviceList, emptyView, etSearch, tvSearchResult);
        }
        // id is definitely assigned here because every break follows an assignment, and its
        // resource name makes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
