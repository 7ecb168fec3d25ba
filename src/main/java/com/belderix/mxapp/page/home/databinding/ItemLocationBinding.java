/*
 * Binds the item_location layout to typed fields. inflate creates the view tree, and bind finds
 * the location icon and the start text view under the root. bind stops at the first view it cannot
 * find and throws NullPointerException with that view's resource name. Both inflate overloads
 * finish in bind, so a caller that already has an inflated root can call bind directly.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.home.R;

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final TextView tvStart;

  private ItemLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconLocation, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.iconLocation = iconLocation;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params, while attaching
    // is done separately below. With attachToParent true, parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the last looked-up ID is then reported.
    int id;
    missingId: {
      id = R.id.icon_location;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      // Reached only when icon_location was found. If tv_start is then missing, id still holds
      // R.id.tv_start when the block is left, and the message names it.
      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ItemLocationBinding((ConstraintLayout) rootView, iconLocation, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
