/*
 * Binds the popwindow_master_gateway_family_list layout, a FrameLayout root whose only child field
 * is a RecyclerView, rvHome. bind looks up that single id and either builds the binding or throws
 * a NullPointerException naming it.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.R;

public final class PopwindowMasterGatewayFamilyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares the rv_home id with PopwindowHomeBinding. The lookup is confined to this layout's root,
   * so each binding finds its own list.
   */
  @NonNull
  public final RecyclerView rvHome;

  private PopwindowMasterGatewayFamilyListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvHome) {
    this.rootView = rootView;
    this.rvHome = rvHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowMasterGatewayFamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowMasterGatewayFamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_master_gateway_family_list, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowMasterGatewayFamilyListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_home;
      RecyclerView rvHome = ViewBindings.findChildViewById(rootView, id);
      if (rvHome == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new PopwindowMasterGatewayFamilyListBinding((FrameLayout) rootView, rvHome);
    }
    // With only one check, a failure here can only name rv_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
