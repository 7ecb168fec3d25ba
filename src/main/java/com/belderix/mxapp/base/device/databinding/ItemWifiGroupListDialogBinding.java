/*
 * Binds the item_wifi_group_list_dialog layout: a LinearLayout root holding three ImageViews, two
 * nested LinearLayouts and two TextViews. inflate creates the tree and bind resolves the seven
 * children in a fixed order, keeping typed references that stay fixed for the life of the binding.
 * A layout that lacks any of the seven children cannot produce a binding, because bind throws
 * instead.
 */
package com.belderix.mxapp.base.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.device.R;

public final class ItemWifiGroupListDialogBinding implements ViewBinding {
  /**
   * getRoot exposes this field. It is the whole inflated row, not one of the seven children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivDeviceSelect;

  @NonNull
  public final ImageView ivRoomAllSelect;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llRoom;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRoomName;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every argument has
   * already passed its null check there.
   */
  private ItemWifiGroupListDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivDeviceSelect, @NonNull ImageView ivRoomAllSelect,
      @NonNull LinearLayout llDevice, @NonNull LinearLayout llRoom,
      @NonNull TextView tvDeviceName, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivDeviceSelect = ivDeviceSelect;
    this.ivRoomAllSelect = ivRoomAllSelect;
    this.llDevice = llDevice;
    this.llRoom = llRoom;
    this.tvDeviceName = tvDeviceName;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiGroupListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach. Suits a caller such as a list adapter
    // that adds the row itself later, though the root's layout_* attributes are then left without
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiGroupListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the inflater always returns the
    // inflated root rather than the parent. That returned root is what bind needs. Attaching is
    // then done by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wifi_group_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiGroupListDialogBinding bind(@NonNull View rootView) {
    // Lookups run in the order icon, iv_device_select, iv_room_all_select, ll_device, ll_room,
    // tv_device_name, tv_room_name, and only the first missing one is reported. For example, a
    // layout missing both ll_room and tv_room_name fails on ll_room, since the break happens
    // before tv_room_name is checked.
    int id;
    missingId: {
      id = R.id.icon;
      // findChildViewById searches the views below rootView, so the root itself never matches. The
      // result is cast to the variable's type here, so a view with this id but another class
      // throws a ClassCastException.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_device_select;
      ImageView ivDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSelect == null) {
        break missingId;
      }

      id = R.id.iv_room_all_select;
      ImageView ivRoomAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomAllSelect == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_room;
      LinearLayout llRoom = ViewBindings.findChildViewById(rootView, id);
      if (llRoom == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      return new ItemWifiGroupListDialogBinding((LinearLayout) rootView, icon, ivDeviceSelect,
          ivRoomAllSelect, llDevice, llRoom, tvDeviceName, tvRoomName);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
