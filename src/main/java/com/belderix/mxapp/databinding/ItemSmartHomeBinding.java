/*
 * Binds the item_smart_home layout to 21 typed, non-null child fields plus its FrameLayout root,
 * so callers reach those views without their own lookups. Both inflate methods end in bind, and
 * bind can also take a root inflated elsewhere. bind checks every required id before the private
 * constructor runs, so a finished instance never holds a null field. The first missing id instead
 * ends in a NullPointerException that names it.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.R;

/**
 * Implementing ViewBinding lets code written against that interface take this binding and reach
 * the root through getRoot.
 */
public final class ItemSmartHomeBinding implements ViewBinding {
  /**
   * The outermost view. bind casts the root it receives to FrameLayout, and that cast runs only
   * after every child lookup has passed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so a widget of any type under execute_action passes the lookup; the same
   * holds for executeActionTwo.
   */
  @NonNull
  public final View executeAction;

  @NonNull
  public final View executeActionTwo;

  /**
   * Fields from here on have concrete widget types. The generic lookup in bind casts to them on
   * assignment, so a layout that gives one of these ids another widget type throws
   * ClassCastException there.
   */
  @NonNull
  public final ImageView ivAirOff;

  @NonNull
  public final ImageView ivAirOn;

  @NonNull
  public final ImageView ivCurtainOff;

  @NonNull
  public final ImageView ivCurtainOn;

  @NonNull
  public final ImageView ivLightOff;

  @NonNull
  public final ImageView ivLightOn;

  @NonNull
  public final FrameLayout layoutScene;

  @NonNull
  public final FrameLayout layoutSceneTwo;

  @NonNull
  public final LinearLayout layoutSensor;

  @NonNull
  public final ImageView sceneIcon;

  @NonNull
  public final ImageView sceneIconTwo;

  @NonNull
  public final TextView sceneName;

  @NonNull
  public final TextView sceneNameTwo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSceneAdd;

  @NonNull
  public final TextView tvSensorHumidity;

  @NonNull
  public final TextView tvSensorPm25;

  @NonNull
  public final TextView tvSensorPresence;

  @NonNull
  public final TextView tvSensorTemp;

  /**
   * Private, so every instance comes from bind, which has already checked each argument; the
   * constructor only stores the references.
   */
  private ItemSmartHomeBinding(@NonNull FrameLayout rootView, @NonNull View executeAction,
      @NonNull View executeActionTwo, @NonNull ImageView ivAirOff, @NonNull ImageView ivAirOn,
      @NonNull ImageView ivCurtainOff, @NonNull ImageView ivCurtainOn,
      @NonNull ImageView ivLightOff, @NonNull ImageView ivLightOn,
      @NonNull FrameLayout layoutScene, @NonNull FrameLayout layoutSceneTwo,
      @NonNull LinearLayout layoutSensor, @NonNull ImageView sceneIcon,
      @NonNull ImageView sceneIconTwo, @NonNull TextView sceneName, @NonNull TextView sceneNameTwo,
      @NonNull TextView tvName, @NonNull TextView tvSceneAdd, @NonNull TextView tvSensorHumidity,
      @NonNull TextView tvSensorPm25, @NonNull TextView tvSensorPresence,
      @NonNull TextView tvSensorTemp) {
    this.rootView = rootView;
    this.executeAction = executeAction;
    this.executeActionTwo = executeActionTwo;
    this.ivAirOff = ivAirOff;
    this.ivAirOn = ivAirOn;
    this.ivCurtainOff = ivCurtainOff;
    this.ivCurtainOn = ivCurtainOn;
    this.ivLightOff = ivLightOff;
    this.ivLightOn = ivLightOn;
    this.layoutScene = layoutScene;
    this.layoutSceneTwo = layoutSceneTwo;
    this.layoutSensor = layoutSensor;
    this.sceneIcon = sceneIcon;
    this.sceneIconTwo = sceneIconTwo;
    this.sceneName = sceneName;
    this.sceneNameTwo = sceneNameTwo;
    this.tvName = tvName;
    this.tvSceneAdd = tvSceneAdd;
    this.tvSensorHumidity = tvSensorHumidity;
    this.tvSensorPm25 = tvSensorPm25;
    this.tvSensorPresence = tvSensorPresence;
    this.tvSensorTemp = tvSensorTemp;
  }

  /**
   * Returns the exact root handed to bind, typed as FrameLayout rather than View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent layout params
   * and stays detached.
   */
  @NonNull
  public static ItemSmartHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params here; attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.item_smart_home, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView gives the same result as binding before it, because bind searches only
    // beneath root.
    return bind(root);
  }

  @NonNull
  public static ItemSmartHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // In this labeled block, a failed lookup leaves id at that view's id and jumps past the
    // return. The label and the String declared after it share a name, which Java keeps in
    // separate namespaces.
    missingId: {
      id = R.id.execute_action;
      // ViewBindings.findChildViewById searches rootView's descendants, so the root's own id never
      // satisfies a lookup.
      View executeAction = ViewBindings.findChildViewById(rootView, id);
      if (executeAction == null) {
        break missingId;
      }

      id = R.id.execute_action_two;
      View executeActionTwo = ViewBindings.findChildViewById(rootView, id);
      if (executeActionTwo == null) {
        break missingId;
      }

      id = R.id.iv_air_off;
      ImageView ivAirOff = ViewBindings.findChildViewById(rootView, id);
      if (ivAirOff == null) {
        break missingId;
      }

      id = R.id.iv_air_on;
      ImageView ivAirOn = ViewBindings.findChildViewById(rootView, id);
      if (ivAirOn == null) {
        break missingId;
      }

      id = R.id.iv_curtain_off;
      ImageView ivCurtainOff = ViewBindings.findChildViewById(rootView, id);
      if (ivCurtainOff == null) {
        break missingId;
      }

      id = R.id.iv_curtain_on;
      ImageView ivCurtainOn = ViewBindings.findChildViewById(rootView, id);
      if (ivCurtainOn == null) {
        break missingId;
      }

      id = R.id.iv_light_off;
      ImageView ivLightOff = ViewBindings.findChildViewById(rootView, id);
      if (ivLightOff == null) {
        break missingId;
      }

      id = R.id.iv_light_on;
      ImageView ivLightOn = ViewBindings.findChildViewById(rootView, id);
      if (ivLightOn == null) {
        break missingId;
      }

      id = R.id.layout_scene;
      FrameLayout layoutScene = ViewBindings.findChildViewById(rootView, id);
      if (layoutScene == null) {
        break missingId;
      }

      id = R.id.layout_scene_two;
      FrameLayout layoutSceneTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSceneTwo == null) {
        break missingId;
      }

      id = R.id.layout_sensor;
      LinearLayout layoutSensor = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensor == null) {
        break missingId;
      }

      id = R.id.scene_icon;
      ImageView sceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (sceneIcon == null) {
        break missingId;
      }

      id = R.id.scene_icon_two;
      ImageView sceneIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (sceneIconTwo == null) {
        break missingId;
      }

      id = R.id.scene_name;
      TextView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      id = R.id.scene_name_two;
      TextView sceneNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameTwo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scene_add;
      TextView tvSceneAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneAdd == null) {
        break missingId;
      }

      id = R.id.tv_sensor_humidity;
      TextView tvSensorHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorHumidity == null) {
        break missingId;
      }

      id = R.id.tv_sensor_pm25;
      TextView tvSensorPm25 = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorPm25 == null) {
        break missingId;
      }

      id = R.id.tv_sensor_presence;
      TextView tvSensorPresence = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorPresence == null) {
        break missingId;
      }

      id = R.id.tv_sensor_temp;
      TextView tvSensorTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorTemp == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned non-null views.
      return new ItemSmartHomeBinding((FrameLayout) rootView, executeAction, executeActionTwo,
          ivAirOff, ivAirOn, ivCurtainOff, ivCurtainOn, ivLightOff, ivLightOn, layoutScene,
          layoutSceneTwo, layoutSensor, sceneIcon, sceneIconTwo, sceneName, sceneNameTwo, tvName,
          tvSceneAdd, tvSensorHumidity, tvSensorPm25, tvSensorPresence, tvSensorTemp);
    }
    // Example: if only tv_name and tv_sensor_temp are missing, the checks stop at tv_name, the
    // earlier of the two. id then holds R.id.tv_name, and only that name is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, in package:type/entry form,
    // rather than the number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
