/*
 * Binds the dialog_device_switch layout, a LinearLayout root with a device name text, edit and
 * exit images, and a RecyclerView switch list. The root is held in the private rootView_ field
 * backing getRoot() and also in the public rootView field, and bind fills both with the same
 * object. inflate builds the tree and delegates to bind. bind looks up the four children in a
 * fixed order and throws naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.device.R;

public final class DialogDeviceSwitchBinding implements ViewBinding {
  /**
   * Backs getRoot(); named with an underscore because the public rootView field names the same
   * root.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivExit;

  /**
   * Not found by id: bind passes the root view itself, so this field and getRoot() refer to one
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView switchList;

  private DialogDeviceSwitchBinding(@NonNull LinearLayout rootView_, @NonNull TextView deviceName,
      @NonNull ImageView ivEdit, @NonNull ImageView ivExit, @NonNull LinearLayout rootView,
      @NonNull RecyclerView switchList) {
    this.rootView_ = rootView_;
    this.deviceName = deviceName;
    this.ivEdit = ivEdit;
    this.ivExit = ivExit;
    this.rootView = rootView;
    this.switchList = switchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogDeviceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent's layout params; addView attaches afterward and needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_device_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id so the failure path knows which of device_name, iv_edit,
    // iv_exit or switch_list was absent.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      // The root is cast between lookups; this cast and the one in the constructor call both throw
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.switch_list;
      RecyclerView switchList = ViewBindings.findChildViewById(rootView, id);
      if (switchList == null) {
        break missingId;
      }

      return new DialogDeviceSwitchBinding((LinearLayout) rootView, deviceName, ivEdit, ivExit,
          rootView_, switchList);
    }
    // For example, if switch_list is missing, the first three checks pass, the cast succeeds, and
    // that id's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
