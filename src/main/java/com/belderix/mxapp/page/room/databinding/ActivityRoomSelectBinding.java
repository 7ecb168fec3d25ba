/*
 * Binds the activity_room_select layout, a LinearLayout root with a RecyclerView and a TopBarView.
 * inflate builds the tree and hands its root to bind, which finds both children by ID and wraps
 * them. bind alone can wrap a tree that already exists.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.room.R;

public final class ActivityRoomSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView roomList;

    @NonNull
    public final TopBarView toolbar;

    private ActivityRoomSelectBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView roomList, @NonNull TopBarView toolbar) {
        this.rootView = rootView;
        this.roomList = roomList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without parent layout params and left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not parent, comes back. Attaching is
        // then done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_room_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomSelectBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Only two lookups: a missing room_list is reported even if toolbar is missing too, since
        // room_list is checked first.
        missingId: {
            id = R.id.room_list;
            RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
            if (roomList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting the root fails if the layout's top view is not a LinearLayout.
            return new ActivityRoomSelectBinding((LinearLayout) rootView, roomList, toolbar);
        }
        // Turns the failing ID into its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
