/*
 * Inflates R.layout.activity_personal_setting, or accepts an already inflated root, and collects
 * six required child views into public final fields. Both inflate overloads end in bind, which
 * checks each id in turn. It builds the instance only when all six are found; otherwise it throws
 * a NullPointerException that names the first missing id. getRoot then returns the top-level
 * ConstraintLayout.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.SettingItemView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

/**
 * Instances are created only in bind, through the private constructor, so every instance has
 * already passed bind's null checks.
 */
public final class ActivityPersonalSettingBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind's cast fixes its type as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingItemView account;

  @NonNull
  public final SettingItemView accountLocation;

  @NonNull
  public final SettingItemView headPic;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final SettingItemView nickname;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Assigns the arguments without checks, relying on bind to have passed non-null views.
   */
  private ActivityPersonalSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingItemView account, @NonNull SettingItemView accountLocation,
      @NonNull SettingItemView headPic, @NonNull LinearLayout llUserInfo,
      @NonNull SettingItemView nickname, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.account = account;
    this.accountLocation = accountLocation;
    this.headPic = headPic;
    this.llUserInfo = llUserInfo;
    this.nickname = nickname;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated layout root, not the parent, comes
    // back and is given to bind; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_personal_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this labelled block with id holding that view's id, and the
    // code after the block reports it.
    missingId: {
      id = R.id.account;
      // The search covers rootView's descendants and returns null on a miss; because the checks
      // run in order, a layout missing both account and nickname is reported as missing account.
      SettingItemView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_location;
      SettingItemView accountLocation = ViewBindings.findChildViewById(rootView, id);
      if (accountLocation == null) {
        break missingId;
      }

      id = R.id.headPic;
      SettingItemView headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.nickname;
      SettingItemView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is some other ViewGroup.
      return new ActivityPersonalSettingBinding((ConstraintLayout) rootView, account,
          accountLocation, headPic, llUserInfo, nickname, toolbar);
    }
    // Resolves the integer id to its resource name, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
