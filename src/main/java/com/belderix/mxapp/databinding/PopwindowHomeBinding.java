/*
 * Binds the popwindow_home layout to seven non-null fields under a FrameLayout root: two
 * ImageViews, two LinearLayouts, a RecyclerView and two TextViews. Both inflate methods route
 * through bind. bind checks the ids one by one and either builds the binding from all seven views
 * or throws, naming the first missing one. Nothing here sets up the RecyclerView; rvHome is handed
 * over as found.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.R;

public final class PopwindowHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCreateFamily;

  @NonNull
  public final ImageView ivFamilyManage;

  /**
   * The generic lookup casts to LinearLayout on assignment, so the layout must give these ids a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout layoutCreateFamily;

  @NonNull
  public final LinearLayout layoutFamilyManage;

  /**
   * Returned exactly as found; any adapter or layout manager has to be attached by the caller.
   */
  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final TextView tvCreateFamily;

  @NonNull
  public final TextView tvFamilyManage;

  /**
   * Private; its only caller is bind, after all seven lookups have returned non-null views.
   */
  private PopwindowHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCreateFamily,
      @NonNull ImageView ivFamilyManage, @NonNull LinearLayout layoutCreateFamily,
      @NonNull LinearLayout layoutFamilyManage, @NonNull RecyclerView rvHome,
      @NonNull TextView tvCreateFamily, @NonNull TextView tvFamilyManage) {
    this.rootView = rootView;
    this.ivCreateFamily = ivCreateFamily;
    this.ivFamilyManage = ivFamilyManage;
    this.layoutCreateFamily = layoutCreateFamily;
    this.layoutFamilyManage = layoutFamilyManage;
    this.rvHome = rvHome;
    this.tvCreateFamily = tvCreateFamily;
    this.tvFamilyManage = tvFamilyManage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, so the addView below is the only attach.
    View root = inflater.inflate(R.layout.popwindow_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_create_family;
      ImageView ivCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateFamily == null) {
        break missingId;
      }

      id = R.id.iv_family_manage;
      ImageView ivFamilyManage = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyManage == null) {
        break missingId;
      }

      id = R.id.layout_create_family;
      LinearLayout layoutCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateFamily == null) {
        break missingId;
      }

      id = R.id.layout_family_manage;
      LinearLayout layoutFamilyManage = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyManage == null) {
        break missingId;
      }

      id = R.id.rv_home;
      // The result is cast to RecyclerView. A layout that gives rv_home another view type throws
      // ClassCastException here instead of returning null.
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.tv_create_family;
      TextView tvCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFamily == null) {
        break missingId;
      }

      id = R.id.tv_family_manage;
      TextView tvFamilyManage = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyManage == null) {
        break missingId;
      }

      // Reached only after the seventh check passes; the root cast still needs a FrameLayout.
      return new PopwindowHomeBinding((FrameLayout) rootView, ivCreateFamily, ivFamilyManage,
          layoutCreateFamily, layoutFamilyManage, rvHome, tvCreateFamily, tvFamilyManage);
    }
    // For example, if only layout_family_manage is absent, the first three checks pass, id holds
    // R.id.layout_family_manage, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
