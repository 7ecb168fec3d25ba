/*
 * Gives typed access to the four views of the item_room_edit_devices_outside layout: a
 * ConstraintLayout root holding two ImageViews and two TextViews. Both inflate overloads create
 * the tree and hand it to bind. Bind searches for device_icon, device_location, device_name and
 * iv_add in that order. It stops at the first one absent and throws a NullPointerException
 * carrying that id's name, so a returned binding never has a null field.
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

public final class ItemRoomEditDevicesOutsideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceLocation;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemRoomEditDevicesOutsideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceLocation,
      @NonNull TextView deviceName, @NonNull ImageView ivAdd) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceLocation = deviceLocation;
    this.deviceName = deviceName;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root has no container-derived layout params until it is
   * added somewhere.
   */
  @NonNull
  public static ItemRoomEditDevicesOutsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here so parent only supplies layout params; attaching is a
   * separate addView step, which needs parent to be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemRoomEditDevicesOutsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_edit_devices_outside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomEditDevicesOutsideBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when the labelled block is left early, it identifies the
    // missing view; e.g. a missing device_name leaves id set to device_name and iv_add is never
    // searched.
    int id;
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_location;
      TextView deviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocation == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // Throws ClassCastException when the root handed to bind is not a ConstraintLayout.
      return new ItemRoomEditDevicesOutsideBinding((ConstraintLayout) rootView, deviceIcon,
          deviceLocation, deviceName, ivAdd);
    }
    // Only reached after a break; converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
