/*
 * Binds the activity_select_action layout, exposing two CreateSceneItemView entries and a toolbar
 * under a LinearLayout root. inflate creates the tree and calls bind, which finds control_device,
 * multi_switch_device and toolbar in turn and throws for the first one that is absent.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.scene.R;
import com.belderix.mxapp.page.scene.widget.CreateSceneItemView;

public final class ActivitySelectActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CreateSceneItemView controlDevice;

  @NonNull
  public final CreateSceneItemView multiSwitchDevice;

  @NonNull
  public final TopBarView toolbar;

  private ActivitySelectActionBinding(@NonNull LinearLayout rootView,
      @NonNull CreateSceneItemView controlDevice,
      @NonNull CreateSceneItemView multiSwitchDevice, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.controlDevice = controlDevice;
    this.multiSwitchDevice = multiSwitchDevice;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectActionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure, so when both control_device and
    // toolbar are missing, the error reports only control_device.
    missingId: {
      id = R.id.control_device;
      // The result is assigned as a CreateSceneItemView. A view with this id but of another class
      // raises a ClassCastException at this assignment instead of producing null.
      CreateSceneItemView controlDevice = ViewBindings.findChildViewById(rootView, id);
      if (controlDevice == null) {
        break missingId;
      }

      id = R.id.multi_switch_device;
      CreateSceneItemView multiSwitchDevice = ViewBindings.findChildViewById(rootView, id);
      if (multiSwitchDevice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySelectActionBinding((LinearLayout) rootView, controlDevice,
          multiSwitchDevice, toolbar);
    }
    // This is reached only by a break. id still holds the failed lookup's id, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
