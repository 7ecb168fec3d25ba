/*
 * Binds the views of one commodity grid cell. inflate builds the cell under an optional parent,
 * and bind resolves its buy button, text and image views by id before casting the root. Lookups
 * follow field order. The first id that is not found aborts with a NullPointerException carrying
 * its resource name, so callers get either all five references or none.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableConstraintLayout;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.page.mine.R;

/**
 * Holds typed references to the views of item_commodity, one cell of the two-column commodity grid.
 */
public final class ItemCommodityBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type, so callers need no cast to use its shape features.
   */
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final ShapeableButton btnBuy;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  private ItemCommodityBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull ShapeableButton btnBuy, @NonNull TextView desc, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.desc = desc;
    this.icon = icon;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    // The cell gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below runs only when attachToParent is true; with a null parent that call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommodityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_buy is checked first, so if several ids are absent, the error names btn_buy.
      id = R.id.btn_buy;
      ShapeableButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ShapeableConstraintLayout.
      return new ItemCommodityBinding((ShapeableConstraintLayout) rootView, btnBuy, desc, icon,
          name, price);
    }
    // Reached only through break, when id holds the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
