/*
 * Binds the seven child views of the item_my_scene layout to final fields under a ConstraintLayout
 * root, including the library widgets CustomizeSwitchView and CircleStateView. inflate builds the
 * layout and gives its root to bind, which looks up the children in a fixed order and throws on
 * the first one missing. The private constructor only stores references, so every field of a
 * returned binding is non-null and never changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.CircleStateView;
import com.belderix.lib_widget.CustomizeSwitchView;
import com.belderix.mxapp.page.scene.R;

public final class ItemMySceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomizeSwitchView automationAction;

  @NonNull
  public final LinearLayout llAutomationAction;

  @NonNull
  public final CircleStateView manualAction;

  @NonNull
  public final TextView sceneDesc;

  @NonNull
  public final ImageView sceneIcon;

  @NonNull
  public final TextView sceneName;

  /**
   * Typed as plain View, so the layout may use any view class for view_wrapper, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View viewWrapper;

  private ItemMySceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomizeSwitchView automationAction, @NonNull LinearLayout llAutomationAction,
      @NonNull CircleStateView manualAction, @NonNull TextView sceneDesc,
      @NonNull ImageView sceneIcon, @NonNull TextView sceneName, @NonNull View viewWrapper) {
    this.rootView = rootView;
    this.automationAction = automationAction;
    this.llAutomationAction = llAutomationAction;
    this.manualAction = manualAction;
    this.sceneDesc = sceneDesc;
    this.sceneIcon = sceneIcon;
    this.sceneName = sceneName;
    this.viewWrapper = viewWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView below, which fails
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_my_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySceneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order is automation_action, ll_automation_action, manual_action, scene_desc,
    // scene_icon, scene_name, view_wrapper. If scene_desc and scene_name are both missing, the
    // break at scene_desc is taken and scene_name is never checked.
    missingId: {
      id = R.id.automation_action;
      CustomizeSwitchView automationAction = ViewBindings.findChildViewById(rootView, id);
      if (automationAction == null) {
        break missingId;
      }

      id = R.id.ll_automation_action;
      LinearLayout llAutomationAction = ViewBindings.findChildViewById(rootView, id);
      if (llAutomationAction == null) {
        break missingId;
      }

      id = R.id.manual_action;
      // findChildViewById is generic, so its result is cast to CircleStateView on assignment. A
      // view of another class under this id throws ClassCastException instead of reaching the null
      // check.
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

      id = R.id.view_wrapper;
      View viewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewWrapper == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root comes after all seven lookups, so a root of another
      // type fails only here.
      return new ItemMySceneBinding((ConstraintLayout) rootView, automationAction, llAutomationAction,
          manualAction, sceneDesc, sceneIcon, sceneName, viewWrapper);
    }
    // The id left by the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
