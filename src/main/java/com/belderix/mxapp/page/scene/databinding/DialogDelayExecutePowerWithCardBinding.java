/*
 * Binds the dialog_delay_execute_power_with_card layout: cancel and confirm text views and a
 * WheelView under a ShapeableConstraintLayout root. inflate builds the tree and calls bind, which
 * resolves cancel, confirm and second in order and throws for the first one that is absent.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableConstraintLayout;
import com.belderix.mxapp.page.scene.R;
import com.zyyoona7.wheel.WheelView;

public final class DialogDelayExecutePowerWithCardBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings in this package, this root is a
   * ShapeableConstraintLayout, and getRoot returns that type.
   */
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final WheelView second;

  private DialogDelayExecutePowerWithCardBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull WheelView second) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.second = second;
  }

  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDelayExecutePowerWithCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDelayExecutePowerWithCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delay_execute_power_with_card, parent, false);
    // Needs a non-null parent when attachToParent is true. The view is attached after inflating
    // with attachToRoot false, so that bind receives the layout's top view and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDelayExecutePowerWithCardBinding bind(@NonNull View rootView) {
    int id;
    // When confirm is missing, id is left at R.id.confirm, the lookup of second is skipped, and
    // the message names confirm.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // The cast requires the top view to be a ShapeableConstraintLayout; any other root class
      // throws a ClassCastException here.
      return new DialogDelayExecutePowerWithCardBinding((ShapeableConstraintLayout) rootView, cancel,
          confirm, second);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
