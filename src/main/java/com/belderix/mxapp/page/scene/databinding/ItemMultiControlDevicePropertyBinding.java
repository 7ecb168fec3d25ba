/*
 * Wraps the item_multi_control_device_property layout, whose LinearLayout root holds the ImageView
 * iv_property_select and the TextView property_name. Both inflate methods build the view tree from
 * that layout and pass its root to bind. bind looks up the two children and returns a binding only
 * when both are found. Otherwise it throws a NullPointerException naming the id it could not find.
 */
package com.belderix.mxapp.page.scene.databinding;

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

import com.belderix.mxapp.page.scene.R;

public final class ItemMultiControlDevicePropertyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPropertySelect;

  @NonNull
  public final TextView propertyName;

  private ItemMultiControlDevicePropertyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPropertySelect, @NonNull TextView propertyName) {
    this.rootView = rootView;
    this.ivPropertySelect = ivPropertySelect;
    this.propertyName = propertyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiControlDevicePropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiControlDevicePropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params without adding
    // the view. Adding is left to the step below.
    View root = inflater.inflate(R.layout.item_multi_control_device_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiControlDevicePropertyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are looked up in this order, so when both are missing the error names
      // iv_property_select.
      id = R.id.iv_property_select;
      ImageView ivPropertySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertySelect == null) {
        break missingId;
      }

      id = R.id.property_name;
      TextView propertyName = ViewBindings.findChildViewById(rootView, id);
      if (propertyName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemMultiControlDevicePropertyBinding((LinearLayout) rootView, ivPropertySelect,
          propertyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
