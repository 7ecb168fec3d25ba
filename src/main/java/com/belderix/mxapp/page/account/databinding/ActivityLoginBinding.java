/*
 * Gives typed access to the eleven named views of the login screen's layout, so callers don't
 * repeat view lookups. inflate builds the tree from R.layout.activity_login and passes its root to
 * bind. bind finds each child by id, stops at the first one missing, and otherwise hands all of
 * them to the private constructor. getRoot returns the top-level ConstraintLayout, which the
 * caller sets as the screen's content.
 */
package com.belderix.mxapp.page.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.account.R;
import com.belderix.mxapp.page.account.widget.ThirdAccountLoginLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's top-level
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView ivPolicy;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final EditText loginUsername;

  @NonNull
  public final ShapeableButton next;

  @NonNull
  public final LinearLayout selectRegionCode;

  @NonNull
  public final ThirdAccountLoginLayout thirdLogin;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvHasReadPolicy;

  @NonNull
  public final TextView tvSelectedRegion;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view, so none
   * of the public fields holds null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearText,
      @NonNull TextView desc, @NonNull ImageView ivPolicy, @NonNull LinearLayout llPolicy,
      @NonNull EditText loginUsername, @NonNull ShapeableButton next,
      @NonNull LinearLayout selectRegionCode, @NonNull ThirdAccountLoginLayout thirdLogin,
      @NonNull TopBarView toolbar, @NonNull TextView tvHasReadPolicy,
      @NonNull TextView tvSelectedRegion) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.desc = desc;
    this.ivPolicy = ivPolicy;
    this.llPolicy = llPolicy;
    this.loginUsername = loginUsername;
    this.next = next;
    this.selectRegionCode = selectRegionCode;
    this.thirdLogin = thirdLogin;
    this.toolbar = toolbar;
    this.tvHasReadPolicy = tvHasReadPolicy;
    this.tvSelectedRegion = tvSelectedRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container, and the
    // tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so root is the layout's own top view
    // that bind searches under. Adding it to parent happens separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so after a break it is the id of the view that was not found.
    int id;
    // The first lookup that returns null leaves this labelled block at once, and the views after
    // it are not searched.
    missingId: {
      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_policy;
      ImageView ivPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivPolicy == null) {
        break missingId;
      }

      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.login_username;
      EditText loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.next;
      ShapeableButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.select_region_code;
      LinearLayout selectRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionCode == null) {
        break missingId;
      }

      id = R.id.third_login;
      ThirdAccountLoginLayout thirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (thirdLogin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_has_read_policy;
      TextView tvHasReadPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvHasReadPolicy == null) {
        break missingId;
      }

      id = R.id.tv_selected_region;
      TextView tvSelectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedRegion == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, clearText, desc, ivPolicy,
          llPolicy, loginUsername, next, selectRegionCode, thirdLogin, toolbar, tvHasReadPolicy,
          tvSelectedRegion);
    }
    // Turns the int id into its resource name, in package:type/name form. For example, a layout
    // without desc is reported by desc's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
