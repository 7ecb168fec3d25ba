/*
 * Inflates a layout with a TopBarView, five SettingItemView children, a RecyclerView and a
 * TextView, and exposes each of them as a final field of one holder. Both inflate overloads hand
 * the inflated root to bind. bind performs eight lookups in a fixed order and either returns a
 * fully populated holder or throws for the first missing id.
 */
package com.belderix.mxapp.page.home.databinding;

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

import com.belderix.mxapp.base.widget.SettingItemView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.home.R;

public final class ActivityFamilySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null is guaranteed because bind constructs the holder only after each of its lookups
   * returned a view.
   */
  @NonNull
  public final SettingItemView deviceCount;

  @NonNull
  public final SettingItemView familyLocation;

  @NonNull
  public final SettingItemView familyName;

  @NonNull
  public final SettingItemView handOver;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final SettingItemView roomManager;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvMember;

  private ActivityFamilySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingItemView deviceCount, @NonNull SettingItemView familyLocation,
      @NonNull SettingItemView familyName, @NonNull SettingItemView handOver,
      @NonNull RecyclerView memberList, @NonNull SettingItemView roomManager,
      @NonNull TopBarView toolbar, @NonNull TextView tvMember) {
    this.rootView = rootView;
    this.deviceCount = deviceCount;
    this.familyLocation = familyLocation;
    this.familyName = familyName;
    this.handOver = handOver;
    this.memberList = memberList;
    this.roomManager = roomManager;
    this.toolbar = toolbar;
    this.tvMember = tvMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the combination that needs no parent
    // at all.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the inflater only reads the parent for
    // layout params and attachment happens once, through addView.
    View root = inflater.inflate(R.layout.activity_family_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.device_count;
      // If a view carries this id but is not a SettingItemView, the implicit cast in this
      // assignment throws ClassCastException instead of reaching the break.
      SettingItemView deviceCount = ViewBindings.findChildViewById(rootView, id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.family_location;
      SettingItemView familyLocation = ViewBindings.findChildViewById(rootView, id);
      if (familyLocation == null) {
        break missingId;
      }

      id = R.id.family_name;
      SettingItemView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.hand_over;
      SettingItemView handOver = ViewBindings.findChildViewById(rootView, id);
      if (handOver == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.room_manager;
      SettingItemView roomManager = ViewBindings.findChildViewById(rootView, id);
      if (roomManager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is the seventh id checked, so it is looked up only after the six earlier views
      // were all found.
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a top view of another type throws
      // ClassCastException even though every child was found.
      return new ActivityFamilySettingBinding((ConstraintLayout) rootView, deviceCount,
          familyLocation, familyName, handOver, memberList, roomManager, toolbar, tvMember);
    }
    // For example, with every view present except tv_member, id is tv_member when the labeled
    // block is left, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
