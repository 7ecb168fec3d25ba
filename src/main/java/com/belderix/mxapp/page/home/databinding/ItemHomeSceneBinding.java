/*
 * Wraps item_home_scene: a LinearLayout root with a CircleImageProgressView for the scene icon and
 * a TextView for the scene name. bind resolves scene_icon, then tv_scene_name, and throws a
 * NullPointerException naming the first one absent.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.CircleImageProgressView;
import com.belderix.mxapp.page.home.R;

public final class ItemHomeSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the widget library's CircleImageProgressView, so the layout must declare that class
   * under scene_icon or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageProgressView sceneIcon;

  @NonNull
  public final TextView tvSceneName;

  private ItemHomeSceneBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageProgressView sceneIcon, @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.sceneIcon = sceneIcon;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate returns the row itself, which bind needs as its root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scene_icon;
      CircleImageProgressView sceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (sceneIcon == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      // Both lookups have succeeded here; the root cast requires a LinearLayout.
      return new ItemHomeSceneBinding((LinearLayout) rootView, sceneIcon, tvSceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
