/*
 * Gives typed access to the item_room_edit_devices layout: a ConstraintLayout root with a device
 * icon, a device name TextView and three more ImageViews named drag_handle, iv_remove and iv_visi.
 * Every creation path ends in bind, which the inflate overloads reach after inflating the layout.
 * bind resolves the five children by id and returns an instance only when all are present.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.room.R;

public final class ItemRoomEditDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivVisi;

  private ItemRoomEditDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceName, @NonNull ImageView dragHandle,
      @NonNull ImageView ivRemove, @NonNull ImageView ivVisi) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.dragHandle = dragHandle;
    this.ivRemove = ivRemove;
    this.ivVisi = ivVisi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomEditDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to a container itself when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomEditDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own view for bind. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_room_edit_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomEditDevicesBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups go device_icon, device_name, drag_handle, iv_remove, iv_visi, searching only beneath
    // rootView. The first null stops the search with id naming that view, so a layout missing
    // iv_remove reports it after three successful lookups.
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_visi;
      ImageView ivVisi = ViewBindings.findChildViewById(rootView, id);
      if (ivVisi == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new ItemRoomEditDevicesBinding((ConstraintLayout) rootView, deviceIcon, deviceName,
          dragHandle, ivRemove, ivVisi);
    }
    // Resource name of the first missing view, used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
