/*
 * Gives typed access to the activity_pair_guide layout: an icon, the toolbar, a confirm button and
 * two status texts. inflate loads the layout and passes the root to bind, which resolves the five
 * children and either returns a fully filled instance or throws naming the absent view.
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

public final class ActivityPairGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final ShapeableButton tvConfirm;

  @NonNull
  public final TextView tvStateTip;

  @NonNull
  public final TextView tvStatusDec;

  private ActivityPairGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TopBarView toolbar, @NonNull ShapeableButton tvConfirm,
      @NonNull TextView tvStateTip, @NonNull TextView tvStatusDec) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvStateTip = tvStateTip;
    this.tvStatusDec = tvStatusDec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, matching the cast made in bind.
    return rootView;
  }

  @NonNull
  public static ActivityPairGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching; attaching below depends only on
    // attachToParent, so true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.activity_pair_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the exception with id holding the
    // failing view; for example, a layout lacking tv_state_tip passes the first three checks and
    // breaks at the fourth.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      id = R.id.tv_state_tip;
      TextView tvStateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTip == null) {
        break missingId;
      }

      id = R.id.tv_status_dec;
      TextView tvStatusDec = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDec == null) {
        break missingId;
      }

      // All five views are known non-null here, and the root must be a LinearLayout for the cast
      // to succeed.
      return new ActivityPairGuideBinding((LinearLayout) rootView, ivIcon, toolbar, tvConfirm,
          tvStateTip, tvStatusDec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
