/*
 * Holds the views of a ConstraintLayout-rooted screen with ten id-bound children, among them the
 * EditText under login_username, two region views and a toolbar ConstraintLayout. Both inflate
 * overloads end in bind. bind finds each child by id and builds the holder only if none is absent;
 * a missing one stops binding with an exception that names it. The references are final, so each
 * holder stays tied to the one view tree it was bound to.
 */
package com.belderix.mxapp.page.share.databinding;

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

import com.belderix.mxapp.page.share.R;

public final class ActivityDeviceShareAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoginInput;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectedRegion;

  /**
   * The only EditText in this holder; callers read and set its text through this reference.
   */
  @NonNull
  public final EditText loginUsername;

  @NonNull
  public final LinearLayout selectRegionCode;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSelectedRegion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references; it does no lookups or checks of its own and relies on bind to pass
   * non-null views.
   */
  private ActivityDeviceShareAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoginInput, @NonNull ImageView clearText,
      @NonNull ImageView ivBack, @NonNull ImageView ivSelectedRegion,
      @NonNull EditText loginUsername, @NonNull LinearLayout selectRegionCode,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvRight,
      @NonNull TextView tvSelectedRegion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLoginInput = clLoginInput;
    this.clearText = clearText;
    this.ivBack = ivBack;
    this.ivSelectedRegion = ivSelectedRegion;
    this.loginUsername = loginUsername;
    this.selectRegionCode = selectRegionCode;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
    this.tvSelectedRegion = tvSelectedRegion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind casts; passing
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_device_share_account, parent, false);
    if (attachToParent) {
      // Attachment is done by hand here, and a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks start at cl_login_input and end at tv_title, so a layout lacking both reports
      // cl_login_input.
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

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_selected_region;
      ImageView ivSelectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedRegion == null) {
        break missingId;
      }

      id = R.id.login_username;
      EditText loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.select_region_code;
      LinearLayout selectRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_selected_region;
      TextView tvSelectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedRegion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDeviceShareAccountBinding((ConstraintLayout) rootView, clLoginInput,
          clearText, ivBack, ivSelectedRegion, loginUsername, selectRegionCode, toolbar, tvRight,
          tvSelectedRegion, tvTitle);
    }
    // Example: a layout without tv_right passes the seven earlier lookups, then breaks with id set
    // to R.id.tv_right, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
