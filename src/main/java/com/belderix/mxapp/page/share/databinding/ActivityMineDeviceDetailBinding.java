/*
 * Holds four views of a ConstraintLayout-rooted layout: a ShapeableButton, an EmptyView, a
 * RecyclerView and a TopBarView. Inflation always goes through bind. bind looks up the four ids in
 * order and builds the holder only when each is found; otherwise it throws with the missing id's
 * resource name.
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
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.share.R;

public final class ActivityMineDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableButton addShare;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView mineDeviceUserList;

  /**
   * Typed TopBarView, so the view under id toolbar in this layout must be a TopBarView; any other
   * class fails at its assignment in bind with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final TopBarView toolbar;

  private ActivityMineDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableButton addShare, @NonNull EmptyView emptyView,
      @NonNull RecyclerView mineDeviceUserList, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.addShare = addShare;
    this.emptyView = emptyView;
    this.mineDeviceUserList = mineDeviceUserList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachToParent alone decides below whether the root is added
    // to parent.
    View root = inflater.inflate(R.layout.activity_mine_device_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineDeviceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order is add_share, empty_view, mine_device_user_list, toolbar; the first miss in this
      // order ends binding.
      id = R.id.add_share;
      ShapeableButton addShare = ViewBindings.findChildViewById(rootView, id);
      if (addShare == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.mine_device_user_list;
      RecyclerView mineDeviceUserList = ViewBindings.findChildViewById(rootView, id);
      if (mineDeviceUserList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMineDeviceDetailBinding((ConstraintLayout) rootView, addShare, emptyView,
          mineDeviceUserList, toolbar);
    }
    // Example: if only toolbar is absent, the first three lookups succeed and are thrown away, and
    // the message carries toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
