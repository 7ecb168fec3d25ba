/*
 * Inflates a layout with a TopBarView, two buttons, two TextViews and a VerificationEditText, and
 * binds them into a holder that keeps only these references. bind searches for each id in order.
 * It returns a holder only when all six are present; otherwise it throws naming the first one
 * missing.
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

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.base.widget.VerificationEditText;
import com.belderix.mxapp.page.home.R;

public final class ActivityHandOverVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableButton btnLeft;

  @NonNull
  public final ShapeableButton btnRight;

  @NonNull
  public final TextView desc;

  /**
   * Holds the VerificationEditText found under et_verification_code; the holder does not configure
   * it.
   */
  @NonNull
  public final VerificationEditText etVerificationCode;

  @NonNull
  public final TextView sendVerCodeAgain;

  @NonNull
  public final TopBarView toolbar;

  private ActivityHandOverVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableButton btnLeft, @NonNull ShapeableButton btnRight, @NonNull TextView desc,
      @NonNull VerificationEditText etVerificationCode, @NonNull TextView sendVerCodeAgain,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.desc = desc;
    this.etVerificationCode = etVerificationCode;
    this.sendVerCodeAgain = sendVerCodeAgain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandOverVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandOverVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Because attaching happens through
    // addView afterwards, a true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_hand_over_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandOverVerificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_left;
      ShapeableButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ShapeableButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      // The assignment's type is the cast, so a view under et_verification_code of another class
      // throws ClassCastException rather than breaking out.
      VerificationEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.send_ver_code_again;
      TextView sendVerCodeAgain = ViewBindings.findChildViewById(rootView, id);
      if (sendVerCodeAgain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every local is non-null at this point because each earlier check would have left the
      // block; only the ConstraintLayout cast can still fail.
      return new ActivityHandOverVerificationBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          desc, etVerificationCode, sendVerCodeAgain, toolbar);
    }
    // id is the one whose lookup failed. If btn_left and btn_right are found but desc is not, the
    // message names desc and the last three ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
