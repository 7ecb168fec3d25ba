/*
 * Binds activity_about to eleven typed child views and its ConstraintLayout root. inflate builds
 * the view tree, and bind resolves each required ID in a fixed order, throwing
 * NullPointerException for the first one that is absent. A returned binding therefore has every
 * field set. The fields are final and are assigned once, in the private constructor that only bind
 * calls.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ShapeableImageView appVersionRedPointHint;

  /**
   * This row is itself a ConstraintLayout nested inside the root ConstraintLayout, so the layout
   * must declare that class or a subclass under check_app_version for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final ConstraintLayout checkAppVersion;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView newAppVersion;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView serviceProtocol;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvAppRecord;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appVersion,
      @NonNull ShapeableImageView appVersionRedPointHint,
      @NonNull ConstraintLayout checkAppVersion, @NonNull ImageView ivRight,
      @NonNull LinearLayout layoutContent, @NonNull ImageView logo, @NonNull TextView newAppVersion,
      @NonNull TextView privacy, @NonNull TextView serviceProtocol, @NonNull TopBarView toolbar,
      @NonNull TextView tvAppRecord) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.appVersionRedPointHint = appVersionRedPointHint;
    this.checkAppVersion = checkAppVersion;
    this.ivRight = ivRight;
    this.layoutContent = layoutContent;
    this.logo = logo;
    this.newAppVersion = newAppVersion;
    this.privacy = privacy;
    this.serviceProtocol = serviceProtocol;
    this.toolbar = toolbar;
    this.tvAppRecord = tvAppRecord;
  }

  /**
   * Overrides ViewBinding.getRoot with a ConstraintLayout return type, so callers can use
   * layout-specific methods of the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root takes no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does. Passing true for attachToParent with a
    // null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the last looked-up ID is then reported.
    int id;
    missingId: {
      id = R.id.app_version;
      // findChildViewById is generic, so its result is cast to each variable's declared type. A
      // view that exists under the ID but has a different class throws ClassCastException here
      // instead of being reported as missing.
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.app_version_red_point_hint;
      ShapeableImageView appVersionRedPointHint = ViewBindings.findChildViewById(rootView, id);
      if (appVersionRedPointHint == null) {
        break missingId;
      }

      id = R.id.check_app_version;
      ConstraintLayout checkAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (checkAppVersion == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.new_app_version;
      TextView newAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (newAppVersion == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.service_protocol;
      TextView serviceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (serviceProtocol == null) {
        break missingId;
      }

      // For example, if app_version through service_protocol are all found but toolbar is absent,
      // id equals R.id.toolbar when the block is left and the message carries its name.
      // tv_app_record is then never looked up.
      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_app_record;
      TextView tvAppRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvAppRecord == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups pass; a root of another class throws
      // ClassCastException here.
      return new ActivityAboutBinding((ConstraintLayout) rootView, appVersion,
          appVersionRedPointHint, checkAppVersion, ivRight, layoutContent, logo, newAppVersion,
          privacy, serviceProtocol, toolbar, tvAppRecord);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
