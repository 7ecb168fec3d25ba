/*
 * Binds the activity_login_guide layout: a ConstraintLayout root with a description TextView, an
 * ImageView and the app's ShapeableButton. bind finds all three children in order and builds the
 * binding only once each is found. Otherwise it throws and reports the first missing id.
 */
package com.belderix.mxapp.databinding;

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

import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.ShapeableButton;

public final class ActivityLoginGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appDesc;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as the app's ShapeableButton, so the view with id tv_login must be of that class or a
   * subclass.
   */
  @NonNull
  public final ShapeableButton tvLogin;

  private ActivityLoginGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appDesc, @NonNull ImageView icon, @NonNull ShapeableButton tvLogin) {
    this.rootView = rootView;
    this.appDesc = appDesc;
    this.icon = icon;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add the returned root, and its layout_* attributes
    // are not yet applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument to the inflater is always false, so the call returns the new root itself.
    // When attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginGuideBinding bind(@NonNull View rootView) {
    // id follows the lookup under way. If only tv_login is missing, the first two checks pass and
    // the exception names tv_login.
    int id;
    missingId: {
      id = R.id.app_desc;
      TextView appDesc = ViewBindings.findChildViewById(rootView, id);
      if (appDesc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_login;
      ShapeableButton tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityLoginGuideBinding((ConstraintLayout) rootView, appDesc, icon, tvLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
