/*
 * Binds the popwindow_add layout, whose root is a ShapeableLinearLayout, to eight non-null fields:
 * four TextViews and four ImageViews. Callers inflate through either inflate method or pass an
 * existing root to bind. bind checks each id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a built instance holds no nulls.
 */
package com.belderix.mxapp.databinding;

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
import com.belderix.mxapp.R;

public final class PopwindowAddBinding implements ViewBinding {
  /**
   * Unlike the FrameLayout-rooted bindings beside it, this root is a ShapeableLinearLayout, and
   * getRoot returns it with that type.
   */
  @NonNull
  private final ShapeableLinearLayout rootView;

  @NonNull
  public final TextView addDevice;

  @NonNull
  public final TextView addGroup;

  @NonNull
  public final TextView addScene;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSmart;

  @NonNull
  public final TextView scan;

  private PopwindowAddBinding(@NonNull ShapeableLinearLayout rootView, @NonNull TextView addDevice,
      @NonNull TextView addGroup, @NonNull TextView addScene, @NonNull ImageView ivDevice,
      @NonNull ImageView ivGroup, @NonNull ImageView ivScan, @NonNull ImageView ivSmart,
      @NonNull TextView scan) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.addGroup = addGroup;
    this.addScene = addScene;
    this.ivDevice = ivDevice;
    this.ivGroup = ivGroup;
    this.ivScan = ivScan;
    this.ivSmart = ivSmart;
    this.scan = scan;
  }

  @Override
  @NonNull
  public ShapeableLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes null and false, leaving the root detached and without parent layout params.
   */
  @NonNull
  public static PopwindowAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_add, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and that order decides which id is reported when several are
      // missing.
      id = R.id.add_device;
      TextView addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.add_group;
      TextView addGroup = ViewBindings.findChildViewById(rootView, id);
      if (addGroup == null) {
        break missingId;
      }

      id = R.id.add_scene;
      TextView addScene = ViewBindings.findChildViewById(rootView, id);
      if (addScene == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_group;
      ImageView ivGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_smart;
      ImageView ivSmart = ViewBindings.findChildViewById(rootView, id);
      if (ivSmart == null) {
        break missingId;
      }

      // scan is the last id checked, so its absence is reported only when all seven earlier views
      // were found.
      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ShapeableLinearLayout,
      // even when every child was found.
      return new PopwindowAddBinding((ShapeableLinearLayout) rootView, addDevice, addGroup,
          addScene, ivDevice, ivGroup, ivScan, ivSmart, scan);
    }
    // Maps the id left by the failed step back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
