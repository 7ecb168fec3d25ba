/*
 * Binds the item_debug_device layout, a LinearLayout root holding three text views: tv_add, tv_mac
 * and tv_uuid. inflate creates the item, and bind checks each text view in that order. bind
 * returns the binding, or throws a NullPointerException named after the first missing id.
 */
package com.belderix.mxapp.page.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.device.R;

public final class ItemDebugDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvUuid;

  private ItemDebugDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdd,
      @NonNull TextView tvMac, @NonNull TextView tvUuid) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
    this.tvMac = tvMac;
    this.tvUuid = tvUuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDebugDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root is inflated detached and gets no layout params from a parent,
    // so the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDebugDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the inflated item itself, which is what bind expects.
    View root = inflater.inflate(R.layout.item_debug_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDebugDeviceBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step skips construction and goes to the error path with id set to that
    // step's view.
    missingId: {
      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_uuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ItemDebugDeviceBinding((LinearLayout) rootView, tvAdd, tvMac, tvUuid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
