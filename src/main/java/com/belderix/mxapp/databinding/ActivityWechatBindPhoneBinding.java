/*
 * Binds the twelve required views of the activity_wechat_bind_phone layout to typed public fields.
 * Either inflate overload creates the view tree and always hands its root to bind. bind finds each
 * child by id in a fixed sequence and creates the object through the private constructor only when
 * all twelve are present. A missing child ends binding with a NullPointerException that names the
 * first one not found. The root, cast to ConstraintLayout, is kept private and exposed only
 * through getRoot, and every field stays fixed after construction.
 */
package com.belderix.mxapp.databinding;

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

import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.page.account.widget.ThirdAccountLoginLayout;

public final class ActivityWechatBindPhoneBinding implements ViewBinding {
  /**
   * Obtained by casting the view given to bind, so the layout's root must be a ConstraintLayout or
   * bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, separate from the private root even though both have
   * the same type.
   */
  @NonNull
  public final ConstraintLayout clLoginInput;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPolicy;

  @NonNull
  public final LinearLayout llPolicy;

  /**
   * Typed as EditText, so the layout element with id login_username must be an EditText or a
   * subclass of it.
   */
  @NonNull
  public final EditText loginUsername;

  @NonNull
  public final ShapeableButton next;

  @NonNull
  public final LinearLayout selectRegionCode;

  /**
   * Its class lives in the account page widgets, so the layout must declare that exact class (or a
   * subclass) under third_login.
   */
  @NonNull
  public final ThirdAccountLoginLayout thirdLogin;

  @NonNull
  public final TextView tvHasReadPolicy;

  @NonNull
  public final TextView tvSelectedRegion;

  private ActivityWechatBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoginInput, @NonNull ImageView clearText, @NonNull TextView desc,
      @NonNull ImageView ivArrow, @NonNull ImageView ivPolicy, @NonNull LinearLayout llPolicy,
      @NonNull EditText loginUsername, @NonNull ShapeableButton next,
      @NonNull LinearLayout selectRegionCode, @NonNull ThirdAccountLoginLayout thirdLogin,
      @NonNull TextView tvHasReadPolicy, @NonNull TextView tvSelectedRegion) {
    this.rootView = rootView;
    this.clLoginInput = clLoginInput;
    this.clearText = clearText;
    this.desc = desc;
    this.ivArrow = ivArrow;
    this.ivPolicy = ivPolicy;
    this.llPolicy = llPolicy;
    this.loginUsername = loginUsername;
    this.next = next;
    this.selectRegionCode = selectRegionCode;
    this.thirdLogin = thirdLogin;
    this.tvHasReadPolicy = tvHasReadPolicy;
    this.tvSelectedRegion = tvSelectedRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller is responsible for placing
    // getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only lends layout params, and addView below
    // does the attaching, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wechat_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatBindPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the declared order, and id is set before each one, so a break always reports
      // the earliest missing child. If cl_login_input exists but both clear_text and desc are
      // missing, the message names only clear_text.
      id = R.id.cl_login_input;
      ConstraintLayout clLoginInput = ViewBindings.findChildViewById(rootView, id);
      if (clLoginInput == null) {
        break missingId;
      }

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

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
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
      // The inferred lookup type means a view of another class under third_login throws
      // ClassCastException on this assignment.
      ThirdAccountLoginLayout thirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (thirdLogin == null) {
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

      // Only reached after all twelve lookups returned non-null, which is what allows every
      // constructor parameter to be marked NonNull.
      return new ActivityWechatBindPhoneBinding((ConstraintLayout) rootView, clLoginInput, clearText,
          desc, ivArrow, ivPolicy, llPolicy, loginUsername, next, selectRegionCode, thirdLogin,
          tvHasReadPolicy, tvSelectedRegion);
    }
    // Converts the failing numeric id into its full resource name for the message. This throws
    // Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
