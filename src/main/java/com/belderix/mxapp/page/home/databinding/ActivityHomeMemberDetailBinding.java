/*
 * Inflates a layout with a TopBarView, four SettingItemView children and a TextView, and keeps all
 * six as fields of one holder. bind looks each id up in a fixed order and constructs the holder
 * only once every view is found. The first miss ends the search and throws with that id's name.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.SettingItemView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.home.R;

public final class ActivityHomeMemberDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingItemView account;

  @NonNull
  public final SettingItemView headPic;

  @NonNull
  public final SettingItemView name;

  @NonNull
  public final TextView removeMember;

  @NonNull
  public final SettingItemView role;

  @NonNull
  public final TopBarView toolbar;

  private ActivityHomeMemberDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingItemView account, @NonNull SettingItemView headPic,
      @NonNull SettingItemView name, @NonNull TextView removeMember, @NonNull SettingItemView role,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.account = account;
    this.headPic = headPic;
    this.name = name;
    this.removeMember = removeMember;
    this.role = role;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since no parent is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater read it for layout params, while false stops it
    // attaching. addView below attaches when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeMemberDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.account;
      SettingItemView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.headPic;
      SettingItemView headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      id = R.id.name;
      SettingItemView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remove_member;
      // The type of removeMember acts as the cast, so a view under remove_member that is not a
      // TextView throws ClassCastException.
      TextView removeMember = ViewBindings.findChildViewById(rootView, id);
      if (removeMember == null) {
        break missingId;
      }

      id = R.id.role;
      SettingItemView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is checked last, so a missing toolbar is reported only when the five views before
      // it were all found.
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityHomeMemberDetailBinding((ConstraintLayout) rootView, account, headPic,
          name, removeMember, role, toolbar);
    }
    // For example, if account is found but headPic is not, id still holds headPic and the message
    // names it; name, remove_member, role and toolbar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
