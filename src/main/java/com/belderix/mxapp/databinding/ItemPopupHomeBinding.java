/*
 * Binds the item_popup_home layout, a LinearLayout root with an icon and two text views, to typed
 * final fields. inflate builds the tree and passes it to bind, which looks up iv_home_icon,
 * tv_home_name and tv_invite in that order; the first absent one ends the lookups and becomes a
 * NullPointerException naming it.
 */
package com.belderix.mxapp.databinding;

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

import com.belderix.mxapp.R;

public final class ItemPopupHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeIcon;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvInvite;

  private ItemPopupHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHomeIcon,
      @NonNull TextView tvHomeName, @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.ivHomeIcon = ivHomeIcon;
    this.tvHomeName = tvHomeName;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params; the three-argument form is needed
    // for those.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the view is added only by the check below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_popup_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // If tv_invite alone is missing, two checks pass, id holds R.id.tv_invite at the break, and
    // the message names tv_invite.
    missingId: {
      id = R.id.iv_home_icon;
      ImageView ivHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeIcon == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all lookups, so a root of another type throws
      // ClassCastException.
      return new ItemPopupHomeBinding((LinearLayout) rootView, ivHomeIcon, tvHomeName, tvInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
