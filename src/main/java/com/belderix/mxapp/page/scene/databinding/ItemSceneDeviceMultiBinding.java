/*
 * Holds typed references to the views of the item_scene_device_multi layout, whose root is a
 * ShapeableLinearLayout. The inflate overloads turn the layout into a view tree and pass its root
 * to bind. bind looks up five children by id and stops at the first absent one, throwing with its
 * resource name; otherwise it returns a holder whose fields never change.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.base.widget.MarqueeTextView;
import com.belderix.mxapp.page.scene.R;

public final class ItemSceneDeviceMultiBinding implements ViewBinding {
  @NonNull
  private final ShapeableLinearLayout rootView;

  /**
   * Same object as the root: bind takes it from the root view itself rather than looking it up by
   * id, so it is never checked for absence.
   */
  @NonNull
  public final ShapeableLinearLayout device;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final MarqueeTextView deviceScene;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivRightArrow;

  private ItemSceneDeviceMultiBinding(@NonNull ShapeableLinearLayout rootView,
      @NonNull ShapeableLinearLayout device, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceName, @NonNull MarqueeTextView deviceScene,
      @NonNull ImageView ivDelete, @NonNull ImageView ivRightArrow) {
    this.rootView = rootView;
    this.device = device;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.deviceScene = deviceScene;
    this.ivDelete = ivDelete;
    this.ivRightArrow = ivRightArrow;
  }

  @Override
  @NonNull
  public ShapeableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneDeviceMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneDeviceMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a given parent still supplies layout params;
    // if attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.item_scene_device_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneDeviceMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a ShapeableLinearLayout fails here with a ClassCastException before any
      // child lookup runs.
      ShapeableLinearLayout device = (ShapeableLinearLayout) rootView;

      // Lookups run in this fixed order and id always holds the one last tried; if device_name and
      // iv_delete were both absent, the exception would name only device_name.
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

      id = R.id.device_scene;
      MarqueeTextView deviceScene = ViewBindings.findChildViewById(rootView, id);
      if (deviceScene == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      return new ItemSceneDeviceMultiBinding((ShapeableLinearLayout) rootView, device, deviceIcon,
          deviceName, deviceScene, ivDelete, ivRightArrow);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
