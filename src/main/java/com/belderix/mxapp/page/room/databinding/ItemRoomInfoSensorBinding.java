/*
 * Binds the two TextViews of the item_room_info_sensor layout, sensor_desc and value, under a
 * LinearLayout root. The inflate overloads create the tree and pass it to bind. Bind looks up
 * sensor_desc first, then value. It throws a NullPointerException naming whichever is missing
 * first, so a returned binding always has both.
 */
package com.belderix.mxapp.page.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.room.R;

public final class ItemRoomInfoSensorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sensorDesc;

  @NonNull
  public final TextView value;

  private ItemRoomInfoSensorBinding(@NonNull LinearLayout rootView, @NonNull TextView sensorDesc,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.sensorDesc = sensorDesc;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root has no parent-derived layout params until added to a
   * container.
   */
  @NonNull
  public static ItemRoomInfoSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches (attachToRoot false); parent only shapes the layout params, and
   * with attachToParent true a null parent throws at addView.
   */
  @NonNull
  public static ItemRoomInfoSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_info_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomInfoSensorBinding bind(@NonNull View rootView) {
    // Records the id being searched, so a failure reports it; e.g. if sensor_desc is absent, value
    // is never looked up.
    int id;
    missingId: {
      id = R.id.sensor_desc;
      TextView sensorDesc = ViewBindings.findChildViewById(rootView, id);
      if (sensorDesc == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemRoomInfoSensorBinding((LinearLayout) rootView, sensorDesc, value);
    }
    // Reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
