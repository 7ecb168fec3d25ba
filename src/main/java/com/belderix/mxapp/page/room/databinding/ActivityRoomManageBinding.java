/*
 * Binds the activity_room_manage layout: a ConstraintLayout root with a LinearLayout, an
 * ImageView, a RecyclerView, a TopBarView and a TextView, each found by ID. Inflating and
 * attaching happen in inflate, child resolution in bind, and storage in the private constructor,
 * in that order. After construction every public field refers to a view inside the tree returned
 * by getRoot.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.room.R;

public final class ActivityRoomManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout createRoom;

    @NonNull
    public final ImageView ivCreateRoom;

    @NonNull
    public final RecyclerView roomList;

    @NonNull
    public final TopBarView toolbar;

    @NonNull
    public final TextView tvCreateRoom;

    /**
     * Callable only from bind, which passes it non-null views for all five IDs.
     */
    private ActivityRoomManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout createRoom, @NonNull ImageView ivCreateRoom,
            @NonNull RecyclerView roomList, @NonNull TopBarView toolbar,
            @NonNull TextView tvCreateRoom) {
        this.rootView = rootView;
        this.createRoom = createRoom;
        this.ivCreateRoom = ivCreateRoom;
        this.roomList = roomList;
        this.toolbar = toolbar;
        this.tvCreateRoom = tvCreateRoom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params come from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root; with true the inflater returns
        // parent.
        View root = inflater.inflate(R.layout.activity_room_manage, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomManageBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // If iv_create_room is missing, the break after its lookup leaves id set to
        // R.id.iv_create_room, and room_list, toolbar and tv_create_room are skipped.
        missingId: {
            id = R.id.create_room;
            LinearLayout createRoom = ViewBindings.findChildViewById(rootView, id);
            if (createRoom == null) {
                break missingId;
            }

            id = R.id.iv_create_room;
            ImageView ivCreateRoom = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateRoom == null) {
                break missingId;
            }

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

            id = R.id.tv_create_room;
            TextView tvCreateRoom = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateRoom == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws.
            return new ActivityRoomManageBinding((ConstraintLayout) rootView, createRoom,
                    ivCreateRoom, roomList, toolbar, tvCreateRoom);
        }
        // The name is resolved only on this failure path, so a successful bind does no
        // resource-name lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
