/*
 * Gives typed access to the views in the item_scene_manager layout: a switch view, a circular
 * state view, two images and two text views under a ConstraintLayout root. Callers either inflate
 * the layout through one of the inflate overloads or pass an existing root to bind. Both paths end
 * in bind, which checks that all six children exist before building the holder. A missing child
 * ends in a NullPointerException whose message carries that child's resource name.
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

import com.belderix.lib_widget.CircleStateView;
import com.belderix.lib_widget.CustomizeSwitchView;
import com.belderix.mxapp.page.scene.R;

public final class ItemSceneManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomizeSwitchView automationAction;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final CircleStateView manualAction;

  @NonNull
  public final TextView sceneDesc;

  @NonNull
  public final ImageView sceneIcon;

  @NonNull
  public final TextView sceneName;

  private ItemSceneManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomizeSwitchView automationAction, @NonNull ImageView ivSelectState,
      @NonNull CircleStateView manualAction, @NonNull TextView sceneDesc,
      @NonNull ImageView sceneIcon, @NonNull TextView sceneName) {
    this.rootView = rootView;
    this.automationAction = automationAction;
    this.ivSelectState = ivSelectState;
    this.manualAction = manualAction;
    this.sceneDesc = sceneDesc;
    this.sceneIcon = sceneIcon;
    this.sceneName = sceneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added by addView after inflation, and a null parent
    // then throws.
    View root = inflater.inflate(R.layout.item_scene_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when several are absent:
      // automation_action is checked first, scene_name last.
      id = R.id.automation_action;
      CustomizeSwitchView automationAction = ViewBindings.findChildViewById(rootView, id);
      if (automationAction == null) {
        break missingId;
      }

      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.manual_action;
      CircleStateView manualAction = ViewBindings.findChildViewById(rootView, id);
      if (manualAction == null) {
        break missingId;
      }

      id = R.id.scene_desc;
      TextView sceneDesc = ViewBindings.findChildViewById(rootView, id);
      if (sceneDesc == null) {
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

      // Reached only when every lookup above returned non-null, so each @NonNull field holds a
      // real view.
      return new ItemSceneManagerBinding((ConstraintLayout) rootView, automationAction,
          ivSelectState, manualAction, sceneDesc, sceneIcon, sceneName);
    }
    // The label and this local share the name missingId; Java keeps labels and variables in
    // separate namespaces, so they don't clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
