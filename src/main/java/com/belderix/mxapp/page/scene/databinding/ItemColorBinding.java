/*
 * Holds the views of the item_color layout: a FrameLayout root and a child View with id
 * color_view. Both inflate overloads create the tree and call bind. Bind finds color_view or
 * throws a NullPointerException naming it. The root is stored twice, in the private rootView_ that
 * getRoot returns and in the public rootView field.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final View colorView;

  /**
   * Always the same FrameLayout object that getRoot returns, since bind passes the one cast root
   * for both.
   */
  @NonNull
  public final FrameLayout rootView;

  private ItemColorBinding(@NonNull FrameLayout rootView_, @NonNull View colorView,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.colorView = colorView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent or attaching.
   */
  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach; parent supplies layout params only, and attachToParent true with
   * a null parent throws at addView.
   */
  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // A single lookup, so a break always means color_view was missing.
    int id;
    missingId: {
      id = R.id.color_view;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      // Despite its name, this local holds the same object as rootView; both constructor arguments
      // below get this one FrameLayout.
      FrameLayout rootView_ = (FrameLayout) rootView;

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ItemColorBinding((FrameLayout) rootView, colorView, rootView_);
    }
    // Reached only when color_view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
