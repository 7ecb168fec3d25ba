/*
 * Gives typed access to the activity_pair_failed layout: an icon, a name text, the toolbar, a
 * confirm button and two texts for the failed step and its detail. The inflate overloads load the
 * layout and hand its root to bind, which checks each of the six children before building an
 * instance, so callers never see a null field.
 */
package com.belderix.mxapp.page.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.pair.R;

public final class ActivityPairFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final ShapeableButton tvConfirm;

  @NonNull
  public final TextView tvFailedDetail;

  @NonNull
  public final TextView tvFailedStep;

  private ActivityPairFailedBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TopBarView toolbar, @NonNull ShapeableButton tvConfirm,
      @NonNull TextView tvFailedDetail, @NonNull TextView tvFailedStep) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvFailedDetail = tvFailedDetail;
    this.tvFailedStep = tvFailedStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating rather than by the inflater, so with it true a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_pair_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairFailedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first one returning null breaks out with id still set to
    // that view's id, and later views are not searched.
    missingId: {
      id = R.id.icon;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and returns null when the root is not a ViewGroup, so a plain View passed in fails
      // on icon.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ShapeableButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_failed_detail;
      TextView tvFailedDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedDetail == null) {
        break missingId;
      }

      id = R.id.tv_failed_step;
      TextView tvFailedStep = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedStep == null) {
        break missingId;
      }

      return new ActivityPairFailedBinding((LinearLayout) rootView, icon, name, toolbar, tvConfirm,
          tvFailedDetail, tvFailedStep);
    }
    // Only reached through a break; the failing id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
