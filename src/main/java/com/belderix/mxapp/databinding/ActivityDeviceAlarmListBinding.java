/*
 * Binds the activity_device_alarm_list layout: a LinearLayout root holding a RecyclerView and a
 * TopBarView toolbar. inflate builds the tree and bind fetches both children, throwing if either
 * is absent. References are assigned once and never reassigned.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.TopBarView;

public final class ActivityDeviceAlarmListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAlarm;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Private, so instances come only from bind, after both children are found.
   */
  private ActivityDeviceAlarmListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAlarm, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.rvAlarm = rvAlarm;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below so that bind always receives the inflated root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmListBinding bind(@NonNull View rootView) {
    // The RecyclerView is checked before the toolbar. If both are missing, the exception reports
    // rv_alarm, the id held when the first break leaves the block.
    int id;
    missingId: {
      id = R.id.rv_alarm;
      RecyclerView rvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new ActivityDeviceAlarmListBinding((LinearLayout) rootView, rvAlarm, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
