/*
 * Gives typed access to the item_region_code views: a ConstraintLayout root, a divider and two
 * text views. inflate builds the tree and passes the root to bind. bind finds each child by id and
 * returns a binding only when all are present; otherwise it throws a NullPointerException naming
 * the first id it missed.
 */
package com.belderix.mxapp.page.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.account.R;

public final class ItemRegionCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRegion;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView regionCode;

  @NonNull
  public final TextView regionName;

  private ItemRegionCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRegion, @NonNull View divider, @NonNull TextView regionCode,
      @NonNull TextView regionName) {
    this.rootView = rootView;
    this.clRegion = clRegion;
    this.divider = divider;
    this.regionCode = regionCode;
    this.regionName = regionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies layout params. addView runs only on request,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_region_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id.
    missingId: {
      // ViewBindings.findChildViewById searches only beneath the given view, so the root, which is
      // the region container, is cast here rather than looked up.
      ConstraintLayout clRegion = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.region_code;
      TextView regionCode = ViewBindings.findChildViewById(rootView, id);
      if (regionCode == null) {
        break missingId;
      }

      id = R.id.region_name;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      return new ItemRegionCodeBinding((ConstraintLayout) rootView, clRegion, divider, regionCode,
          regionName);
    }
    // Gives the full name, such as package:id/region_name when the third lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
