/*
 * Binds dialog_member_role_switch, whose admin and user rows each have a selection image. This
 * binding keeps the outer layout in a private field named root, because a descendant with the ID
 * rootView takes the public rootView field. getRoot returns the outer view, not that descendant.
 * bind locates five descendants in order and only then calls the private constructor.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.home.R;

public final class DialogMemberRoleSwitchBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout handed to bind; a different object from the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout admin;

  @NonNull
  public final ImageView ivAdminSelect;

  @NonNull
  public final ImageView ivUserSelect;

  /**
   * A descendant found by R.id.rootView. findChildViewById searches only below the outer view, so
   * this is never the same object as root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout user;

  private DialogMemberRoleSwitchBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout admin, @NonNull ImageView ivAdminSelect,
      @NonNull ImageView ivUserSelect, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout user) {
    this.root = root;
    this.admin = admin;
    this.ivAdminSelect = ivAdminSelect;
    this.ivUserSelect = ivUserSelect;
    this.rootView = rootView;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns root, not rootView; code that shows or measures the dialog content needs this outer
    // view.
    return root;
  }

  @NonNull
  public static DialogMemberRoleSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberRoleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_member_role_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberRoleSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.admin;
      ConstraintLayout admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.iv_admin_select;
      ImageView ivAdminSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAdminSelect == null) {
        break missingId;
      }

      id = R.id.iv_user_select;
      ImageView ivUserSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivUserSelect == null) {
        break missingId;
      }

      // The local is named rootView_ because the method parameter already uses rootView; the
      // parameter is the view being searched.
      id = R.id.rootView;
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.user;
      ConstraintLayout user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // The outer view goes first and rootView_ fifth; swapping them would make getRoot return the
      // inner layout.
      return new DialogMemberRoleSwitchBinding((ConstraintLayout) rootView, admin, ivAdminSelect,
          ivUserSelect, rootView_, user);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
