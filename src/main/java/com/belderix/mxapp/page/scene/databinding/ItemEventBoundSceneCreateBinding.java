/*
 * Binds the item_event_bound_scene_create layout, whose LinearLayout root holds an image view and
 * a text view. inflate builds the layout and passes its root to bind, which finds iv_create and
 * tv_create by id and fails on the first one missing.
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

public final class ItemEventBoundSceneCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final LinearLayout layoutCreate;

  @NonNull
  public final TextView tvCreate;

  private ItemEventBoundSceneCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCreate, @NonNull LinearLayout layoutCreate,
      @NonNull TextView tvCreate) {
    this.rootView = rootView;
    this.ivCreate = ivCreate;
    this.layoutCreate = layoutCreate;
    this.tvCreate = tvCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBoundSceneCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBoundSceneCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_bound_scene_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBoundSceneCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_create;
      ImageView ivCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreate == null) {
        break missingId;
      }

      // layoutCreate is the root itself rather than a looked-up child, since findChildViewById
      // searches only below the root. It and getRoot therefore return the same LinearLayout. A
      // root of another type throws ClassCastException here, before tv_create is checked.
      LinearLayout layoutCreate = (LinearLayout) rootView;

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      return new ItemEventBoundSceneCreateBinding((LinearLayout) rootView, ivCreate, layoutCreate,
          tvCreate);
    }
    // Only iv_create or tv_create can reach this point, because the root is never looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
