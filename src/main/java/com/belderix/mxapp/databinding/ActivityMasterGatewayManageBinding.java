/*
 * Binds the views of the activity_master_gateway_manage layout to typed public fields, so callers
 * reach them without repeated id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up six required children in a fixed order and builds the object through
 * the private constructor, so any instance that exists has every field filled. If a child is
 * missing, binding stops with a NullPointerException that names that id. All fields are final and
 * keep the views found at bind time.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;

public final class ActivityMasterGatewayManageBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. bind casts whatever root it is given to
   * ConstraintLayout, so a layout whose top element is a different type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout layoutFamilyName;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvGatewayTitle;

  private ActivityMasterGatewayManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull FrameLayout layoutFamilyName,
      @NonNull RecyclerView rvDevice, @NonNull TopBarView toolbar, @NonNull TextView tvFamilyName,
      @NonNull TextView tvGatewayTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.layoutFamilyName = layoutFamilyName;
    this.rvDevice = rvDevice;
    this.toolbar = toolbar;
    this.tvFamilyName = tvFamilyName;
    this.tvGatewayTitle = tvGatewayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMasterGatewayManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMasterGatewayManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params,
    // and any attaching happens through addView below. Passing true with a null parent therefore
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_master_gateway_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMasterGatewayManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are absent. For
      // example, if both empty_view and rv_device are missing, only empty_view appears in the
      // message.
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_family_name;
      FrameLayout layoutFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyName == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // The lookup's result type is inferred from the local variable, so if the layout puts a
      // different view class under this id, the assignment throws ClassCastException.
      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_gateway_title;
      TextView tvGatewayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayTitle == null) {
        break missingId;
      }

      return new ActivityMasterGatewayManageBinding((ConstraintLayout) rootView, emptyView,
          layoutFamilyName, rvDevice, toolbar, tvFamilyName, tvGatewayTitle);
    }
    // getResourceName converts the numeric id into its full package:type/name form for the
    // message. It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
