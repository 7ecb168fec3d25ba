/*
 * Binds the activity_multi_switch_device layout, whose ConstraintLayout root holds ten required
 * children: three layout containers, two ImageViews, two TextViews, a RecyclerView, an EmptyView
 * and a toolbar. Either inflate overload builds the tree and calls bind. bind looks up all ten in
 * alphabetical id order, throws naming the first missing id, and only then calls the private
 * constructor. Fields are final and assigned once, so a caller can hold the binding for the view's
 * lifetime and read the same references each time.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.scene.R;

public final class ActivityMultiSwitchDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClose;

  @NonNull
  public final ConstraintLayout clOpen;

  @NonNull
  public final ShapeableLinearLayout clSwitch;

  @NonNull
  public final RecyclerView devices;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView hasSelectedDeviceCount;

  @NonNull
  public final ImageView ivCloseSelect;

  @NonNull
  public final ImageView ivOpenSelect;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvDesc;

  /**
   * Only bind calls this, after all ten lookups succeeded, which keeps the NonNull annotations
   * true.
   */
  private ActivityMultiSwitchDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClose, @NonNull ConstraintLayout clOpen,
      @NonNull ShapeableLinearLayout clSwitch, @NonNull RecyclerView devices,
      @NonNull EmptyView emptyView, @NonNull TextView hasSelectedDeviceCount,
      @NonNull ImageView ivCloseSelect, @NonNull ImageView ivOpenSelect,
      @NonNull TopBarView toolbar, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.clClose = clClose;
    this.clOpen = clOpen;
    this.clSwitch = clSwitch;
    this.devices = devices;
    this.emptyView = emptyView;
    this.hasSelectedDeviceCount = hasSelectedDeviceCount;
    this.ivCloseSelect = ivCloseSelect;
    this.ivOpenSelect = ivOpenSelect;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, a narrower type than the View the interface declares,
    // so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityMultiSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiSwitchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; the optional parent only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_multi_switch_device, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiSwitchDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    // break leaves this block with id set to the failing lookup; for example, when iv_close_select
    // is absent the six earlier lookups pass, id becomes R.id.iv_close_select, and the later
    // lookups never run.
    missingId: {
      id = R.id.cl_close;
      ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
      if (clClose == null) {
        break missingId;
      }

      id = R.id.cl_open;
      ConstraintLayout clOpen = ViewBindings.findChildViewById(rootView, id);
      if (clOpen == null) {
        break missingId;
      }

      id = R.id.cl_switch;
      ShapeableLinearLayout clSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clSwitch == null) {
        break missingId;
      }

      id = R.id.devices;
      RecyclerView devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.has_selected_device_count;
      TextView hasSelectedDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (hasSelectedDeviceCount == null) {
        break missingId;
      }

      id = R.id.iv_close_select;
      ImageView ivCloseSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSelect == null) {
        break missingId;
      }

      id = R.id.iv_open_select;
      ImageView ivOpenSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenSelect == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityMultiSwitchDeviceBinding((ConstraintLayout) rootView, clClose, clOpen,
          clSwitch, devices, emptyView, hasSelectedDeviceCount, ivCloseSelect, ivOpenSelect,
          toolbar, tvDesc);
    }
    // The thrown message carries the full resource name, as in package:id/iv_close_select, so the
    // missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
