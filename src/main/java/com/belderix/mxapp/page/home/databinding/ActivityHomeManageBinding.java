/*
 * Inflates a layout and binds ten of its children into one holder: a TopBarView, a RecyclerView,
 * two LinearLayouts, two ImageViews, two TextViews and two plain Views. Both inflate paths go
 * through bind, which resolves the ids in a fixed order and creates the holder only when every one
 * is found. A failed lookup stops the search at that id and throws, so a partially bound holder
 * never exists.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.home.R;

public final class ActivityHomeManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under bottom_bg_view is accepted.
   */
  @NonNull
  public final View bottomBgView;

  @NonNull
  public final LinearLayout createFamily;

  @NonNull
  public final RecyclerView familyList;

  @NonNull
  public final ImageView ivCreateFamily;

  @NonNull
  public final ImageView ivJoinFamily;

  @NonNull
  public final LinearLayout joinFamily;

  /**
   * Also a plain View; like bottomBgView, it only needs to exist under the root.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvCreateFamily;

  @NonNull
  public final TextView tvJoinFamily;

  private ActivityHomeManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBgView, @NonNull LinearLayout createFamily,
      @NonNull RecyclerView familyList, @NonNull ImageView ivCreateFamily,
      @NonNull ImageView ivJoinFamily, @NonNull LinearLayout joinFamily, @NonNull View line,
      @NonNull TopBarView toolbar, @NonNull TextView tvCreateFamily,
      @NonNull TextView tvJoinFamily) {
    this.rootView = rootView;
    this.bottomBgView = bottomBgView;
    this.createFamily = createFamily;
    this.familyList = familyList;
    this.ivCreateFamily = ivCreateFamily;
    this.ivJoinFamily = ivJoinFamily;
    this.joinFamily = joinFamily;
    this.line = line;
    this.toolbar = toolbar;
    this.tvCreateFamily = tvCreateFamily;
    this.tvJoinFamily = tvJoinFamily;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is added at most once, by addView. The
    // parent is still used for the root's layout params and must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_home_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_bg_view;
      // A lookup typed as View cannot fail its cast, so only a missing bottom_bg_view can break
      // out here.
      View bottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgView == null) {
        break missingId;
      }

      id = R.id.create_family;
      LinearLayout createFamily = ViewBindings.findChildViewById(rootView, id);
      if (createFamily == null) {
        break missingId;
      }

      id = R.id.family_list;
      RecyclerView familyList = ViewBindings.findChildViewById(rootView, id);
      if (familyList == null) {
        break missingId;
      }

      id = R.id.iv_create_family;
      ImageView ivCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateFamily == null) {
        break missingId;
      }

      id = R.id.iv_join_family;
      ImageView ivJoinFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinFamily == null) {
        break missingId;
      }

      id = R.id.join_family;
      // join_family is checked sixth; a failure here names join_family and skips the four ids
      // after it.
      LinearLayout joinFamily = ViewBindings.findChildViewById(rootView, id);
      if (joinFamily == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_create_family;
      TextView tvCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFamily == null) {
        break missingId;
      }

      id = R.id.tv_join_family;
      TextView tvJoinFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinFamily == null) {
        break missingId;
      }

      // All ten lookups have succeeded here; the cast still requires the layout's top view to be a
      // ConstraintLayout.
      return new ActivityHomeManageBinding((ConstraintLayout) rootView, bottomBgView, createFamily,
          familyList, ivCreateFamily, ivJoinFamily, joinFamily, line, toolbar, tvCreateFamily,
          tvJoinFamily);
    }
    // Uses the id kept from the failed step to turn the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
