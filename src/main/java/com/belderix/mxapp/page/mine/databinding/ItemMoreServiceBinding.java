/*
 * Binds the single-image banner layout. inflate builds the view and hands it to bind, which
 * requires the image child and casts the root to ShapeableConstraintLayout. A missing image ends
 * in a NullPointerException that names its id.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableConstraintLayout;
import com.belderix.mxapp.page.mine.R;

/**
 * Holds typed references to the views of item_more_service, one banner of the third-party voice
 * service list.
 */
public final class ItemMoreServiceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; image is the only public view.
   */
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemMoreServiceBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached here; attaching happens below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_more_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreServiceBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the labelled block has a single early exit: the break when image is
    // absent.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ShapeableConstraintLayout.
      return new ItemMoreServiceBinding((ShapeableConstraintLayout) rootView, image);
    }
    // id can only be R.id.image here, the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
