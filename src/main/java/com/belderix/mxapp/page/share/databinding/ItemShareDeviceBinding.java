/*
 * Gives a device-list row typed handles to its views so an adapter can fill them without searching
 * the tree each time. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves each child id and, as soon as one is absent, throws a NullPointerException naming it.
 * The resulting fields are final and set once, and getRoot returns the FrameLayout root for the
 * caller to place in the list.
 */
package com.belderix.mxapp.page.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.share.R;

/**
 * Holds direct references to the views of item_share_device: the cl_mine row for my own devices
 * and the cl_share row for devices shared to me. Only bind builds instances, and only after all
 * nine children are found.
 */
public final class ItemShareDeviceBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it, and getRoot hands it out as the binding's root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clMine;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final TextView mineDeviceName;

  @NonNull
  public final ImageView mineIcon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView shareDeviceDesc;

  @NonNull
  public final TextView shareDeviceName;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Reached only from bind after every child lookup succeeded, which keeps each public field
   * non-null for the binding's lifetime.
   */
  private ItemShareDeviceBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clMine,
      @NonNull ConstraintLayout clShare, @NonNull ImageView ivSelectState,
      @NonNull TextView mineDeviceName, @NonNull ImageView mineIcon,
      @NonNull ImageView rightArrow, @NonNull TextView shareDeviceDesc,
      @NonNull TextView shareDeviceName, @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.clMine = clMine;
    this.clShare = clShare;
    this.ivSelectState = ivSelectState;
    this.mineDeviceName = mineDeviceName;
    this.mineIcon = mineIcon;
    this.rightArrow = rightArrow;
    this.shareDeviceDesc = shareDeviceDesc;
    this.shareDeviceName = shareDeviceName;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params here, and attaching is left to addView
    // below. When attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.item_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the children in a fixed order and reports only the first one missing.
   */
  @NonNull
  public static ItemShareDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every break skips the constructor call and falls through to the throw. The throw reads id,
    // which is why id is declared outside this block.
    missingId: {
      id = R.id.cl_mine;
      ConstraintLayout clMine = ViewBindings.findChildViewById(rootView, id);
      if (clMine == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.mine_device_name;
      TextView mineDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (mineDeviceName == null) {
        break missingId;
      }

      id = R.id.mine_icon;
      ImageView mineIcon = ViewBindings.findChildViewById(rootView, id);
      if (mineIcon == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.share_device_desc;
      TextView shareDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (shareDeviceDesc == null) {
        break missingId;
      }

      id = R.id.share_device_name;
      TextView shareDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (shareDeviceName == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise it throws ClassCastException.
      return new ItemShareDeviceBinding((FrameLayout) rootView, clMine, clShare, ivSelectState,
          mineDeviceName, mineIcon, rightArrow, shareDeviceDesc, shareDeviceName, shareIcon);
    }
    // Example: if cl_mine and cl_share are found but iv_select_state is not, id still equals
    // R.id.iv_select_state. The message then ends in "id/iv_select_state", and the later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
