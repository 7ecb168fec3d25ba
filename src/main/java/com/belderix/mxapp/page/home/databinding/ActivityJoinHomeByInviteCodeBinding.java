/*
 * Gives typed access to the activity_join_home_by_invite_code layout: a description text, a code
 * entry field, a member image, a join button and the top bar. Both inflate overloads end in bind.
 * bind checks the five child IDs in the order desc, et_verification_code, iv_member, join, toolbar
 * and stops at the first one that is absent. As a result the constructor only ever receives
 * non-null views.
 */
package com.belderix.mxapp.page.home.databinding;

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

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.base.widget.VerificationEditText;
import com.belderix.mxapp.page.home.R;

public final class ActivityJoinHomeByInviteCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * Typed as VerificationEditText, so the view at et_verification_code must be that class or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VerificationEditText etVerificationCode;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final ShapeableButton join;

  @NonNull
  public final TopBarView toolbar;

  private ActivityJoinHomeByInviteCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull VerificationEditText etVerificationCode,
      @NonNull ImageView ivMember, @NonNull ShapeableButton join, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.desc = desc;
    this.etVerificationCode = etVerificationCode;
    this.ivMember = ivMember;
    this.join = join;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinHomeByInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinHomeByInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own ConstraintLayout, never
    // parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_join_home_by_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinHomeByInviteCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      VerificationEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_member;
      ImageView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.join;
      ShapeableButton join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's outermost element is not a ConstraintLayout.
      return new ActivityJoinHomeByInviteCodeBinding((ConstraintLayout) rootView, desc,
          etVerificationCode, ivMember, join, toolbar);
    }
    // getResourceName yields the full name, for example one ending in id/join, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
