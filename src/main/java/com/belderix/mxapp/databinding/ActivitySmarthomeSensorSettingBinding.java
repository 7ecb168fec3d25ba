/*
 * Gives typed access to the views of the activity_smarthome_sensor_setting layout. inflate creates
 * the view tree and always hands it to bind. bind checks six required children one after another
 * and passes them to the private constructor, so the public fields are only ever assigned from a
 * complete, successful lookup. The first missing child ends binding with a NullPointerException
 * carrying that child's resource name. The root is held privately and typed as ConstraintLayout
 * through getRoot.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;

public final class ActivitySmarthomeSensorSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from a cast in bind, so it requires the layout's top element to
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final ShapeableButton tvAdd;

  @NonNull
  public final TextView tvTypeDesc;

  @NonNull
  public final TextView tvTypeTitle;

  private ActivitySmarthomeSensorSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvDevice, @NonNull TopBarView toolbar,
      @NonNull ShapeableButton tvAdd, @NonNull TextView tvTypeDesc, @NonNull TextView tvTypeTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvDevice = rvDevice;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvTypeDesc = tvTypeDesc;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmarthomeSensorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no container and no attaching, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmarthomeSensorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. When attachToParent is true, addView below
    // does it after inflation, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_smarthome_sensor_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmarthomeSensorSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step records the id before its lookup, so after a break, id still holds the id that
      // failed. With empty_view present and rv_device absent, id ends as rv_device.
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      // tv_add must be a ShapeableButton in the layout. The lookup's inferred type makes any other
      // class fail with ClassCastException on this assignment.
      ShapeableButton tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_type_desc;
      TextView tvTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDesc == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      return new ActivitySmarthomeSensorSettingBinding((ConstraintLayout) rootView, emptyView,
          rvDevice, toolbar, tvAdd, tvTypeDesc, tvTypeTitle);
    }
    // Reached only by a break. The successful path returns from inside the labeled block before
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
