/*
 * Binds the views of the item_multi_control_device_device layout: a LinearLayout root holding an
 * icon, a name, two more image views and a nested RecyclerView. inflate builds the layout and
 * hands the root to bind. bind looks up the five children by id in a fixed order and throws on the
 * first one missing, so a returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class ItemMultiControlDeviceDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDevicePropertyAllSelect;

  /**
   * A nested list inside the item. The binding only holds the reference; setting its adapter and
   * layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView propertyList;

  private ItemMultiControlDeviceDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceName, @NonNull ImageView ivAdd,
      @NonNull ImageView ivDevicePropertyAllSelect, @NonNull RecyclerView propertyList) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.ivAdd = ivAdd;
    this.ivDevicePropertyAllSelect = ivDevicePropertyAllSelect;
    this.propertyList = propertyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiControlDeviceDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiControlDeviceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. A true attachToParent with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.item_multi_control_device_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiControlDeviceDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run device_icon, device_name, iv_add, iv_device_property_all_select, then
    // property_list. If only property_list is missing, the first four succeed and id holds
    // R.id.property_list at the break.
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

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_device_property_all_select;
      ImageView ivDevicePropertyAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePropertyAllSelect == null) {
        break missingId;
      }

      id = R.id.property_list;
      RecyclerView propertyList = ViewBindings.findChildViewById(rootView, id);
      if (propertyList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a root of
      // another type throws ClassCastException here.
      return new ItemMultiControlDeviceDeviceBinding((LinearLayout) rootView, deviceIcon,
          deviceName, ivAdd, ivDevicePropertyAllSelect, propertyList);
    }
    // getResourceName gives the full name of the failing id, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
