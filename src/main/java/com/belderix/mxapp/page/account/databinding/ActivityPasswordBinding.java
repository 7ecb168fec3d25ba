/*
 * Gives typed access to the password screen's views: a description, the password field, the next
 * button, a pwdHide image and the toolbar. Callers either inflate R.layout.activity_password
 * through inflate or pass an existing tree to bind. Both paths end in the same id lookups.
 */
package com.belderix.mxapp.page.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.account.R;

public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final EditText loginPwd;

  @NonNull
  public final ShapeableButton next;

  @NonNull
  public final ImageView pwdHide;

  @NonNull
  public final TopBarView toolbar;

  private ActivityPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull EditText loginPwd, @NonNull ShapeableButton next, @NonNull ImageView pwdHide,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.desc = desc;
    this.loginPwd = loginPwd;
    this.next = next;
    this.pwdHide = pwdHide;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so the returned view is the layout's own root and not parent.
    // Attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order. A null result jumps past the constructor to the error
    // below, with id still set to the view that failed.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.login_pwd;
      EditText loginPwd = ViewBindings.findChildViewById(rootView, id);
      if (loginPwd == null) {
        break missingId;
      }

      id = R.id.next;
      ShapeableButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pwd_hide;
      ImageView pwdHide = ViewBindings.findChildViewById(rootView, id);
      if (pwdHide == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five views were found. The root must be a ConstraintLayout or this cast fails.
      return new ActivityPasswordBinding((ConstraintLayout) rootView, desc, loginPwd, next, pwdHide,
          toolbar);
    }
    // The message carries the resource name of the missing id, not its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
