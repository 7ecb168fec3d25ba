/*
 * Gives typed access to the activity_room_create layout: a LinearLayout root plus an EditText, a
 * LinearLayout, a FlowLayout, a TopBarView and a TextView, each found by ID. The inflate overloads
 * build the view tree and pass its root to bind. bind resolves all five children once and stores
 * them in final fields, so callers read them without further lookups. The constructor is private,
 * so an instance exists only after every lookup has succeeded.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.FlowLayout;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.room.R;

public final class ActivityRoomCreateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etRoomName;

    @NonNull
    public final LinearLayout llRoomName;

    @NonNull
    public final FlowLayout roomList;

    @NonNull
    public final TopBarView toolbar;

    @NonNull
    public final TextView tvRecommendRoom;

    private ActivityRoomCreateBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etRoomName, @NonNull LinearLayout llRoomName,
            @NonNull FlowLayout roomList, @NonNull TopBarView toolbar,
            @NonNull TextView tvRecommendRoom) {
        this.rootView = rootView;
        this.etRoomName = etRoomName;
        this.llRoomName = llRoomName;
        this.roomList = roomList;
        this.toolbar = toolbar;
        this.tvRecommendRoom = tvRecommendRoom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params of the parent's type, while
        // attachToRoot false makes it return the inflated root rather than parent.
        View root = inflater.inflate(R.layout.activity_room_create, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, so that case requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomCreateBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each break leaves the block past the return, so control reaches the throw with id still
        // set to the lookup that failed.
        missingId: {
            id = R.id.et_room_name;
            EditText etRoomName = ViewBindings.findChildViewById(rootView, id);
            if (etRoomName == null) {
                break missingId;
            }

            id = R.id.ll_room_name;
            LinearLayout llRoomName = ViewBindings.findChildViewById(rootView, id);
            if (llRoomName == null) {
                break missingId;
            }

            id = R.id.room_list;
            FlowLayout roomList = ViewBindings.findChildViewById(rootView, id);
            if (roomList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_recommend_room;
            TextView tvRecommendRoom = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendRoom == null) {
                break missingId;
            }

            // The cast holds only if the layout's root is a LinearLayout.
            return new ActivityRoomCreateBinding((LinearLayout) rootView, etRoomName, llRoomName,
                    roomList, toolbar, tvRecommendRoom);
        }
        // getResourceName yields a package:type/entry string. For example, a missing
        // tv_recommend_room, checked last after four hits, surfaces as a name ending in
        // id/tv_recommend_room.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
