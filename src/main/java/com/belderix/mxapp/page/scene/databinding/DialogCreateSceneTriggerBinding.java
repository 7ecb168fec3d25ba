/*
 * Binds the dialog_create_scene_trigger layout, exposing two icons and two LinearLayout containers
 * under a LinearLayout root: one pair for device change and one for timer. inflate builds the tree
 * and defers to bind, which returns a binding only after all four ids resolve.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class DialogCreateSceneTriggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceChange;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final LinearLayout layoutDeviceChange;

  @NonNull
  public final LinearLayout layoutTimer;

  private DialogCreateSceneTriggerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceChange, @NonNull ImageView ivTimer,
      @NonNull LinearLayout layoutDeviceChange, @NonNull LinearLayout layoutTimer) {
    this.rootView = rootView;
    this.ivDeviceChange = ivDeviceChange;
    this.ivTimer = ivTimer;
    this.layoutDeviceChange = layoutDeviceChange;
    this.layoutTimer = layoutTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateSceneTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not created and nothing is
    // attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateSceneTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_scene_trigger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateSceneTriggerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go icons first, then containers. If only iv_timer is missing, iv_device_change is
    // found, the block exits at iv_timer, and neither container is searched.
    missingId: {
      id = R.id.iv_device_change;
      ImageView ivDeviceChange = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceChange == null) {
        break missingId;
      }

      id = R.id.iv_timer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.layout_device_change;
      LinearLayout layoutDeviceChange = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceChange == null) {
        break missingId;
      }

      id = R.id.layout_timer;
      LinearLayout layoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimer == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed. The root must be a LinearLayout or the
      // cast throws a ClassCastException.
      return new DialogCreateSceneTriggerBinding((LinearLayout) rootView, ivDeviceChange, ivTimer,
          layoutDeviceChange, layoutTimer);
    }
    // Converts the failing id to its resource name so the NullPointerException message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
