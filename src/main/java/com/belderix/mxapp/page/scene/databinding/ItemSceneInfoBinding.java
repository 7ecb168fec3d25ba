/*
 * Binds the item_scene_info layout, with a ConstraintLayout root, to six typed child views.
 * inflate creates the views, optionally adds the root to a parent, then delegates to bind. bind
 * resolves every child by id in a fixed order and either returns a holder with all six references
 * or throws for the first one it cannot find. The holder keeps no other state.
 */
package com.belderix.mxapp.page.scene.databinding;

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

import com.belderix.mxapp.base.widget.MarqueeTextView;
import com.belderix.mxapp.page.scene.R;

public final class ItemSceneInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView invalidStatus;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView startBottom;

  @NonNull
  public final TextView startContent;

  @NonNull
  public final MarqueeTextView startDesc;

  @NonNull
  public final ImageView startIcon;

  private ItemSceneInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView invalidStatus, @NonNull ImageView rightArrow,
      @NonNull TextView startBottom, @NonNull TextView startContent,
      @NonNull MarqueeTextView startDesc, @NonNull ImageView startIcon) {
    this.rootView = rootView;
    this.invalidStatus = invalidStatus;
    this.rightArrow = rightArrow;
    this.startBottom = startBottom;
    this.startContent = startContent;
    this.startDesc = startDesc;
    this.startIcon = startIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is attached by the addView below when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_scene_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step records the id before searching, so the error branch below reports the id that
      // failed rather than the last one that succeeded.
      id = R.id.invalid_status;
      // findChildViewById searches beneath the root and skips the root itself, so only a
      // descendant with this id satisfies the lookup.
      TextView invalidStatus = ViewBindings.findChildViewById(rootView, id);
      if (invalidStatus == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.start_bottom;
      TextView startBottom = ViewBindings.findChildViewById(rootView, id);
      if (startBottom == null) {
        break missingId;
      }

      id = R.id.start_content;
      TextView startContent = ViewBindings.findChildViewById(rootView, id);
      if (startContent == null) {
        break missingId;
      }

      id = R.id.start_desc;
      MarqueeTextView startDesc = ViewBindings.findChildViewById(rootView, id);
      if (startDesc == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; bind on any other root type throws
      // ClassCastException here, after all six lookups succeed.
      return new ItemSceneInfoBinding((ConstraintLayout) rootView, invalidStatus, rightArrow,
          startBottom, startContent, startDesc, startIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
