/*
 * Binds the layout_action_progress_v2 layout, whose root is a ShapeableLinearLayout, to six typed
 * child views: a frame, a linear layout, an AppCompatSeekBar, two text views and a plain View.
 * Control passes from either inflate overload to bind, which finds every child by id in a fixed
 * order. The first child it cannot find aborts binding with a NullPointerException naming that id,
 * so a returned holder always has all six references.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.page.scene.R;

public final class LayoutActionProgressV2Binding implements ViewBinding {
  @NonNull
  private final ShapeableLinearLayout rootView;

  @NonNull
  public final FrameLayout flState;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final AppCompatSeekBar progressbar;

  @NonNull
  public final TextView propertyName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View valueState;

  private LayoutActionProgressV2Binding(@NonNull ShapeableLinearLayout rootView,
      @NonNull FrameLayout flState, @NonNull LinearLayout layoutProgress,
      @NonNull AppCompatSeekBar progressbar, @NonNull TextView propertyName,
      @NonNull TextView tvProgress, @NonNull View valueState) {
    this.rootView = rootView;
    this.flState = flState;
    this.layoutProgress = layoutProgress;
    this.progressbar = progressbar;
    this.propertyName = propertyName;
    this.tvProgress = tvProgress;
    this.valueState = valueState;
  }

  @Override
  @NonNull
  public ShapeableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionProgressV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are generated for the root until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionProgressV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while a given parent still shapes the layout params;
    // the addView below attaches on request and fails if parent is null.
    View root = inflater.inflate(R.layout.layout_action_progress_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionProgressV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ids are checked in this order, and bind fails on whichever comes first among the
      // missing ones.
      id = R.id.fl_state;
      FrameLayout flState = ViewBindings.findChildViewById(rootView, id);
      if (flState == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressbar;
      AppCompatSeekBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.property_name;
      TextView propertyName = ViewBindings.findChildViewById(rootView, id);
      if (propertyName == null) {
        break missingId;
      }

      // This id is spelled tvProgress, unlike the snake-case ids around it, so the layout must use
      // that exact spelling for the lookup to succeed.
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.value_state;
      View valueState = ViewBindings.findChildViewById(rootView, id);
      if (valueState == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, only after all six lookups have
      // passed.
      return new LayoutActionProgressV2Binding((ShapeableLinearLayout) rootView, flState,
          layoutProgress, progressbar, propertyName, tvProgress, valueState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
