/*
 * Binds the item_popup_master_gateway_family layout, a LinearLayout root, to typed fields for an
 * icon and a name text. It checks the same two ids, iv_home_icon and tv_home_name, that
 * item_popup_home checks, but no third view. bind throws NullPointerException naming the first
 * absent id, so a returned binding has both fields set.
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

public final class ItemPopupMasterGatewayFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeIcon;

  @NonNull
  public final TextView tvHomeName;

  private ItemPopupMasterGatewayFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHomeIcon, @NonNull TextView tvHomeName) {
    this.rootView = rootView;
    this.ivHomeIcon = ivHomeIcon;
    this.tvHomeName = tvHomeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupMasterGatewayFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupMasterGatewayFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params to the inflater; adding to it is left to the flag check
    // below.
    View root = inflater.inflate(R.layout.item_popup_master_gateway_family, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupMasterGatewayFamilyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // If the tree lacks tv_home_name, id is R.id.tv_home_name when the second check breaks, and
    // the exception reports that name.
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

      // Reached only when both lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ItemPopupMasterGatewayFamilyBinding((LinearLayout) rootView, ivHomeIcon,
          tvHomeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
