/*
 * Binds a ConstraintLayout-rooted screen holding a TabLayout, a ViewPager2, a toolbar
 * ConstraintLayout, one ImageView and three TextViews. Both inflate overloads lead into bind. bind
 * resolves the seven child ids in sequence and either returns a holder over all of them or throws
 * on the first id it cannot find.
 */
package com.belderix.mxapp.page.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belderix.mxapp.page.share.R;

public final class ActivityDeviceShareListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * deviceShareTab and viewpager are separate references that this holder never links, so any
   * syncing between tabs and pages is the caller's job.
   */
  @NonNull
  public final TabLayout deviceShareTab;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Takes views that bind has already found; it checks nothing and only assigns.
   */
  private ActivityDeviceShareListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout deviceShareTab, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.deviceShareTab = deviceShareTab;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. A given parent only shapes the root's layout params, and attachment
    // happens in the next step, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_device_share_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // device_share_tab is checked first and viewpager last; this order fixes which id the error
      // reports when several are missing.
      id = R.id.device_share_tab;
      TabLayout deviceShareTab = ViewBindings.findChildViewById(rootView, id);
      if (deviceShareTab == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; bind called on another kind of
      // view fails here even if all seven ids are found.
      return new ActivityDeviceShareListBinding((ConstraintLayout) rootView, deviceShareTab, ivBack,
          toolbar, tvLeft, tvRight, tvTitle, viewpager);
    }
    // Example: a tree whose only missing child is viewpager gets through six lookups, leaves with
    // id equal to R.id.viewpager, and reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
