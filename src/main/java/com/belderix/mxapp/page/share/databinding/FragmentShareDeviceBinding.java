/*
 * Binds a ConstraintLayout-rooted layout that holds an EmptyView and a RecyclerView and exposes
 * both as final fields. bind looks up the two ids and throws, naming the first missing one. Both
 * inflate overloads end in bind.
 */
package com.belderix.mxapp.page.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.page.share.R;

public final class FragmentShareDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Holds the view itself; switching between this list and emptyView is left to callers.
   */
  @NonNull
  public final RecyclerView mineDeviceList;

  private FragmentShareDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView mineDeviceList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.mineDeviceList = mineDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that inflate returns the layout root; the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_share_device, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // empty_view is checked before mine_device_list, so a layout missing both reports
      // empty_view.
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.mine_device_list;
      RecyclerView mineDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (mineDeviceList == null) {
        break missingId;
      }

      return new FragmentShareDeviceBinding((ConstraintLayout) rootView, emptyView, mineDeviceList);
    }
    // id still holds the failed lookup, and getResourceName turns it into the readable
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
