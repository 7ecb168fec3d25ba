/*
 * Provides typed access to the views of the item_choose_one_key layout: a LinearLayout root
 * holding two ImageViews (icon and iv_select) and a TextView (title). The inflate overloads create
 * the tree and hand it to bind. Bind checks the three ids in that order. It throws a
 * NullPointerException naming the first missing one, so every field of a returned binding is set.
 */
package com.belderix.mxapp.page.scene.databinding;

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

import com.belderix.mxapp.page.scene.R;

public final class ItemChooseOneKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView title;

  /**
   * Private; instances exist only after bind finds all three children.
   */
  private ItemChooseOneKeyBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivSelect, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivSelect = ivSelect;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root without layout params from a container.
   */
  @NonNull
  public static ItemChooseOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only shapes layout params, and addView runs when
   * attachToParent is true, throwing if parent is null.
   */
  @NonNull
  public static ItemChooseOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_one_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseOneKeyBinding bind(@NonNull View rootView) {
    // Set before every lookup so a break reports the exact missing view; e.g. with icon present
    // but iv_select missing, title is never searched and the message names iv_select.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemChooseOneKeyBinding((LinearLayout) rootView, icon, ivSelect, title);
    }
    // Only runs after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
