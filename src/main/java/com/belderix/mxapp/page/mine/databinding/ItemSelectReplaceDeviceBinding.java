/*
 * Holds typed references to the five child views of the item_select_replace_device layout: two
 * TextViews, an ImageView and two LinearLayout containers. inflate builds the view tree from the
 * layout and then delegates to bind, which callers may also call directly on an existing row view.
 * bind resolves every field before the constructor runs, so a returned object never has a null
 * field. The root itself is only cast, never searched.
 */
package com.belderix.mxapp.page.mine.databinding;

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

import com.belderix.mxapp.page.mine.R;

public final class ItemSelectReplaceDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final TextView room;

  @NonNull
  public final LinearLayout selectFlag;

  private ItemSelectReplaceDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceName, @NonNull ImageView ivIcon, @NonNull LinearLayout llDevice,
      @NonNull TextView room, @NonNull LinearLayout selectFlag) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.ivIcon = ivIcon;
    this.llDevice = llDevice;
    this.room = room;
    this.selectFlag = selectFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectReplaceDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectReplaceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the root gets layout params built from that
    // parent; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.item_select_replace_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectReplaceDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a break leaves the block, id names the view that was
    // missing; later lookups are skipped, so only one missing view is reported.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.room;
      TextView room = ViewBindings.findChildViewById(rootView, id);
      if (room == null) {
        break missingId;
      }

      id = R.id.select_flag;
      LinearLayout selectFlag = ViewBindings.findChildViewById(rootView, id);
      if (selectFlag == null) {
        break missingId;
      }

      return new ItemSelectReplaceDeviceBinding((LinearLayout) rootView, deviceName, ivIcon,
          llDevice, room, selectFlag);
    }
    // getResourceName gives the full name, so a missing room view yields a message ending in
    // :id/room rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
