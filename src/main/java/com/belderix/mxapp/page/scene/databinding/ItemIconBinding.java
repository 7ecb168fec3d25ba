/*
 * Exposes the item_icon layout: a FrameLayout root with one ImageView, iv_icon. The inflate
 * overloads create the tree and hand it to bind. Bind returns a binding once iv_icon is found, or
 * throws a NullPointerException naming it. The root appears twice, as the private rootView_ that
 * getRoot returns and as the public rootView field.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class ItemIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Always the same object as getRoot's result, because bind passes one cast root into both
   * parameters.
   */
  @NonNull
  public final FrameLayout rootView;

  private ItemIconBinding(@NonNull FrameLayout rootView_, @NonNull ImageView ivIcon,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.ivIcon = ivIcon;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false means parent only provides layout params; the manual addView throws if
   * attachToParent is true and parent is null.
   */
  @NonNull
  public static ItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconBinding bind(@NonNull View rootView) {
    // Only one id is searched, so a break always means iv_icon was not found.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Holds the same object as rootView, so both constructor arguments below refer to one
      // FrameLayout.
      FrameLayout rootView_ = (FrameLayout) rootView;

      // Throws ClassCastException when the root is not a FrameLayout.
      return new ItemIconBinding((FrameLayout) rootView, ivIcon, rootView_);
    }
    // Reached only when iv_icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
