/*
 * Inflates one fixed layout and gathers six of its child views into a holder whose fields are set
 * once. Both inflate overloads end in bind, which looks up every required id under the root in a
 * fixed order. It builds the holder only when all of them are found, and otherwise throws with the
 * first absent id.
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
import com.belderix.mxapp.page.home.R;

public final class ActivityCreateHomeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableButton btnNext;

  @NonNull
  public final TextView homeManage;

  @NonNull
  public final TextView homeName;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView tvDesc;

  private ActivityCreateHomeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableButton btnNext, @NonNull TextView homeManage, @NonNull TextView homeName,
      @NonNull ImageView ivEdit, @NonNull TextView skip, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.homeManage = homeManage;
    this.homeName = homeName;
    this.ivEdit = ivEdit;
    this.skip = skip;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateHomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root unattached and without layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params, and false stops
    // the inflater attaching it; addView below does that instead. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_create_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateHomeGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      // The declared type acts as the cast, so a view under this id that is not a ShapeableButton
      // throws ClassCastException rather than breaking out.
      ShapeableButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.home_manage;
      TextView homeManage = ViewBindings.findChildViewById(rootView, id);
      if (homeManage == null) {
        break missingId;
      }

      id = R.id.home_name;
      TextView homeName = ViewBindings.findChildViewById(rootView, id);
      if (homeName == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so no field is null; the layout's top view
      // must be a ConstraintLayout or this cast throws.
      return new ActivityCreateHomeGuideBinding((ConstraintLayout) rootView, btnNext, homeManage,
          homeName, ivEdit, skip, tvDesc);
    }
    // id still holds the last id tried: if btn_next is found but home_manage is not, the message
    // names home_manage and the ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
