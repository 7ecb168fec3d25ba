/*
 * Binds the item_multi_control_device_room layout: a FrameLayout root with an image view and a
 * text view. inflate builds the layout and then calls bind, which looks up the two children by id
 * and fails on the first one missing.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class ItemMultiControlDeviceRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivRoomDeviceAllSelect;

  @NonNull
  public final TextView roomName;

  private ItemMultiControlDeviceRoomBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivRoomDeviceAllSelect, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.ivRoomDeviceAllSelect = ivRoomDeviceAllSelect;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiControlDeviceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiControlDeviceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_multi_control_device_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiControlDeviceRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // iv_room_device_all_select is checked before room_name, so when both are absent the message
    // names the former.
    missingId: {
      id = R.id.iv_room_device_all_select;
      ImageView ivRoomDeviceAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomDeviceAllSelect == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The FrameLayout cast is the last check, so a root of another type throws
      // ClassCastException after both children were found.
      return new ItemMultiControlDeviceRoomBinding((FrameLayout) rootView, ivRoomDeviceAllSelect,
          roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
