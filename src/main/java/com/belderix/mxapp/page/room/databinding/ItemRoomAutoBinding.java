/*
 * Binds the item_room_auto layout to typed fields: a ConstraintLayout root with an icon, a name
 * TextView and a CustomizeSwitchView. Callers inflate through either inflate overload or pass an
 * existing root to bind. Every path ends in bind, which returns an instance only when all three
 * children are found.
 */
package com.belderix.mxapp.page.room.databinding;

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

import com.belderix.lib_widget.CustomizeSwitchView;
import com.belderix.mxapp.page.room.R;

public final class ItemRoomAutoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sceneIcon;

  @NonNull
  public final TextView sceneName;

  @NonNull
  public final CustomizeSwitchView switchAuto;

  private ItemRoomAutoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sceneIcon,
      @NonNull TextView sceneName, @NonNull CustomizeSwitchView switchAuto) {
    this.rootView = rootView;
    this.sceneIcon = sceneIcon;
    this.sceneName = sceneName;
    this.switchAuto = switchAuto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is what bind receives; parent still
    // shapes its layout parameters, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomAutoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The search covers views beneath rootView in the order scene_icon, scene_name, switch_auto. A
    // missing one breaks out with id pointing at it, so only the first gap is reported.
    missingId: {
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

      id = R.id.switch_auto;
      CustomizeSwitchView switchAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchAuto == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a ConstraintLayout.
      return new ItemRoomAutoBinding((ConstraintLayout) rootView, sceneIcon, sceneName, switchAuto);
    }
    // Turns the id into a resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
