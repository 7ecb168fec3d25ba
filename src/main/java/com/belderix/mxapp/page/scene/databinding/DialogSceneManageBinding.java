/*
 * Binds the two TextViews of the dialog_scene_manage layout, auto_manage and scene_manage, inside
 * a LinearLayout root. Both inflate overloads build the tree and pass it to bind. Bind finds
 * auto_manage first, then scene_manage. It throws a NullPointerException naming the first one
 * missing, so a returned binding always holds both.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class DialogSceneManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoManage;

  @NonNull
  public final TextView sceneManage;

  /**
   * Private; bind creates instances only once both children are found.
   */
  private DialogSceneManageBinding(@NonNull LinearLayout rootView, @NonNull TextView autoManage,
      @NonNull TextView sceneManage) {
    this.rootView = rootView;
    this.autoManage = autoManage;
    this.sceneManage = sceneManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; no container layout params are applied to the root.
   */
  @NonNull
  public static DialogSceneManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent shapes layout params only, and attachToParent true with a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static DialogSceneManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scene_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneManageBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; if auto_manage is missing, scene_manage is never searched and
    // the message names auto_manage.
    int id;
    missingId: {
      id = R.id.auto_manage;
      TextView autoManage = ViewBindings.findChildViewById(rootView, id);
      if (autoManage == null) {
        break missingId;
      }

      id = R.id.scene_manage;
      TextView sceneManage = ViewBindings.findChildViewById(rootView, id);
      if (sceneManage == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new DialogSceneManageBinding((LinearLayout) rootView, autoManage, sceneManage);
    }
    // Reached only after a break out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
