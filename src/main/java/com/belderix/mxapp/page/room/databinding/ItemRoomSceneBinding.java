/*
 * Gives typed access to the item_room_scene layout, whose root is a ShapeableConstraintLayout. It
 * holds a plain View execute_action, two ImageViews iv_invalid and scene_icon, and a scene_name
 * TextView. Both inflate overloads feed the inflated root to bind, which resolves the four
 * children by id and returns an instance only when all are found.
 */
package com.belderix.mxapp.page.room.databinding;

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
import com.belderix.mxapp.page.room.R;

public final class ItemRoomSceneBinding implements ViewBinding {
  @NonNull
  private final ShapeableConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View executeAction;

  @NonNull
  public final ImageView ivInvalid;

  @NonNull
  public final ImageView sceneIcon;

  @NonNull
  public final TextView sceneName;

  private ItemRoomSceneBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull View executeAction, @NonNull ImageView ivInvalid, @NonNull ImageView sceneIcon,
      @NonNull TextView sceneName) {
    this.rootView = rootView;
    this.executeAction = executeAction;
    this.ivInvalid = ivInvalid;
    this.sceneIcon = sceneIcon;
    this.sceneName = sceneName;
  }

  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own view. A true attachToParent then relies on
    // parent being non-null for addView.
    View root = inflater.inflate(R.layout.item_room_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomSceneBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The order is execute_action, iv_invalid, scene_icon, scene_name, and each step sets id
    // first. If scene_icon is missing, the two lookups before it succeed, it fails, and scene_name
    // is never searched.
    missingId: {
      id = R.id.execute_action;
      View executeAction = ViewBindings.findChildViewById(rootView, id);
      if (executeAction == null) {
        break missingId;
      }

      id = R.id.iv_invalid;
      ImageView ivInvalid = ViewBindings.findChildViewById(rootView, id);
      if (ivInvalid == null) {
        break missingId;
      }

      id = R.id.scene_icon;
      ImageView sceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (sceneIcon == null) {
        break missingId;
      }

      id = R.id.scene_name;
      TextView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ShapeableConstraintLayout.
      return new ItemRoomSceneBinding((ShapeableConstraintLayout) rootView, executeAction,
          ivInvalid, sceneIcon, sceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
