/*
 * Binds layout_action_switch: a LinearLayout root holding the FrameLayouts close and open, the
 * TextViews property_name, tv_close and tv_open, and two plain views, view_close and view_open.
 * inflate builds that tree, optionally adds it to the given parent, and passes the root to bind.
 * bind looks up the seven children in a fixed order and builds the binding only if none is
 * missing. Otherwise it throws NullPointerException with the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class LayoutActionSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout close;

  @NonNull
  public final FrameLayout open;

  @NonNull
  public final TextView propertyName;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final View viewClose;

  @NonNull
  public final View viewOpen;

  private LayoutActionSwitchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout close,
      @NonNull FrameLayout open, @NonNull TextView propertyName, @NonNull TextView tvClose,
      @NonNull TextView tvOpen, @NonNull View viewClose, @NonNull View viewOpen) {
    this.rootView = rootView;
    this.close = close;
    this.open = open;
    this.propertyName = propertyName;
    this.tvClose = tvClose;
    this.tvOpen = tvOpen;
    this.viewClose = viewClose;
    this.viewOpen = viewOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_action_switch, parent, false);
    if (attachToParent) {
      // Adding happens only here, and a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor, so a partly filled binding is
    // never built.
    missingId: {
      id = R.id.close;
      FrameLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.open;
      FrameLayout open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.property_name;
      TextView propertyName = ViewBindings.findChildViewById(rootView, id);
      if (propertyName == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.view_close;
      // Typed as View, so any widget carrying id view_close is accepted.
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.view_open;
      View viewOpen = ViewBindings.findChildViewById(rootView, id);
      if (viewOpen == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new LayoutActionSwitchBinding((LinearLayout) rootView, close, open, propertyName,
          tvClose, tvOpen, viewClose, viewOpen);
    }
    // getResourceName turns the int id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
