/*
 * Wraps the item_add_scene layout: a FrameLayout root holding a single CreateSceneItemView with id
 * scene_item. Both inflate overloads build the tree and pass it to bind. Bind looks up that one
 * child and returns a binding holding it. If the child is absent, bind throws a
 * NullPointerException naming scene_item.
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
import com.belderix.mxapp.page.scene.widget.CreateSceneItemView;

public final class ItemAddSceneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CreateSceneItemView sceneItem;

  /**
   * Private; bind calls it only once scene_item has been found.
   */
  private ItemAddSceneBinding(@NonNull FrameLayout rootView,
      @NonNull CreateSceneItemView sceneItem) {
    this.rootView = rootView;
    this.sceneItem = sceneItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params.
   */
  @NonNull
  public static ItemAddSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach; parent is used only for layout params, and attachToParent true
   * with a null parent throws at addView.
   */
  @NonNull
  public static ItemAddSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddSceneBinding bind(@NonNull View rootView) {
    // With a single lookup, a break always leaves id set to scene_item.
    int id;
    missingId: {
      id = R.id.scene_item;
      CreateSceneItemView sceneItem = ViewBindings.findChildViewById(rootView, id);
      if (sceneItem == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new ItemAddSceneBinding((FrameLayout) rootView, sceneItem);
    }
    // Reached only when scene_item is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
