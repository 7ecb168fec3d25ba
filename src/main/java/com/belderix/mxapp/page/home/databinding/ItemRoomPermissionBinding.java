/*
 * Wraps the item_room_permission layout around its one required child, a SettingItemView with ID
 * room. inflate builds the views and hands the root to bind, which either returns the binding or
 * throws NullPointerException naming the missing ID.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.SettingItemView;
import com.belderix.mxapp.page.home.R;

public final class ItemRoomPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingItemView room;

  private ItemRoomPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingItemView room) {
    this.rootView = rootView;
    this.room = room;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and attachment is left to the
    // explicit addView below. The single-argument overload passes null and false, so its root gets
    // no parent-derived params.
    View root = inflater.inflate(R.layout.item_room_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomPermissionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the last looked-up ID is then reported.
    int id;
    missingId: {
      id = R.id.room;
      SettingItemView room = ViewBindings.findChildViewById(rootView, id);
      if (room == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type, because the lookup above checks only that room is present.
      return new ItemRoomPermissionBinding((ConstraintLayout) rootView, room);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
