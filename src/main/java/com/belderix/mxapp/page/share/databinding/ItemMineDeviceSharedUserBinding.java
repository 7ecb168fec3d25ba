/*
 * Binds a layout whose root is a ShapeableConstraintLayout and exposes its two TextViews. Both
 * inflate overloads hand the inflated root to bind. bind resolves desc, then name, and throws with
 * the first missing id's resource name.
 */
package com.belderix.mxapp.page.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableConstraintLayout;
import com.belderix.mxapp.page.share.R;

public final class ItemMineDeviceSharedUserBinding implements ViewBinding {
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  private ItemMineDeviceSharedUserBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull TextView desc, @NonNull TextView name) {
    this.rootView = rootView;
    this.desc = desc;
    this.name = name;
  }

  /**
   * The return type narrows to ShapeableConstraintLayout, so callers can use that class's methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineDeviceSharedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineDeviceSharedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root; any attachment is done in
    // the next step.
    View root = inflater.inflate(R.layout.item_mine_device_shared_user, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineDeviceSharedUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // desc is checked before name; if both are missing, the error reports desc.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the root view to be a ShapeableConstraintLayout; another root type
      // throws ClassCastException here.
      return new ItemMineDeviceSharedUserBinding((ShapeableConstraintLayout) rootView, desc, name);
    }
    // Example: with desc found and name missing, the break leaves id as R.id.name, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
