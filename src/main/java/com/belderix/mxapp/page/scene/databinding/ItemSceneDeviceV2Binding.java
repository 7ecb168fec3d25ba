/*
 * Holds the views of item_scene_device_v2, whose LinearLayout root must contain a
 * CreateSceneItemView with id device and a TextView with id room. Callers get an instance only
 * through inflate or bind. inflate builds the tree from the layout and passes its root to bind,
 * and bind either finds both children or throws.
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
import com.belderix.mxapp.page.scene.widget.CreateSceneItemView;

public final class ItemSceneDeviceV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CreateSceneItemView device;

  @NonNull
  public final TextView room;

  private ItemSceneDeviceV2Binding(@NonNull LinearLayout rootView,
      @NonNull CreateSceneItemView device, @NonNull TextView room) {
    this.rootView = rootView;
    this.device = device;
    this.room = room;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneDeviceV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneDeviceV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scene_device_v2, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneDeviceV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device;
      // The found view is cast to CreateSceneItemView on assignment, so a view with id device of
      // another type throws ClassCastException instead of reaching the missing-id path.
      CreateSceneItemView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.room;
      TextView room = ViewBindings.findChildViewById(rootView, id);
      if (room == null) {
        break missingId;
      }

      return new ItemSceneDeviceV2Binding((LinearLayout) rootView, device, room);
    }
    // The resource name, of the form package:type/entry, is looked up only on failure to make the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
