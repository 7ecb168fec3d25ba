/*
 * Binds the item_device_recovery_list layout: a LinearLayout root with an icon, a room name and a
 * device name. inflate produces the tree, and bind resolves icon, room_name and tv_device_name in
 * that order. It returns a complete binding or throws a NullPointerException that names the first
 * missing id.
 */
package com.belderix.mxapp.page.device.databinding;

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

import com.belderix.mxapp.page.device.R;

public final class ItemDeviceRecoveryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView tvDeviceName;

  private ItemDeviceRecoveryListBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView roomName, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.icon = icon;
    this.roomName = roomName;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRecoveryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRecoveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it happens below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_recovery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRecoveryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.icon is a module-wide id that other layouts of this package also use, but the lookup
      // is confined to this root's subtree.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // All three lookups succeeded; the root is stored as rootView and returned by getRoot.
      return new ItemDeviceRecoveryListBinding((LinearLayout) rootView, icon, roomName,
          tvDeviceName);
    }
    // For example, if room_name is absent, the message ends with package:id/room_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
