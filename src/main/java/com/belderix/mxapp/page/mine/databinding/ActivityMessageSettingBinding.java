/*
 * Binds activity_message_setting to a shapeable push row, four CustomizeSwitchView switches and a
 * top bar under a ConstraintLayout root. inflate produces the view tree, and bind resolves the six
 * IDs in a fixed order, throwing NullPointerException that names the first one absent. bind calls
 * the private constructor only after all six succeed, so every public field of a returned binding
 * is set. The fields are final and never reassigned.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.CustomizeSwitchView;
import com.belderix.lib_widget.shapeable.ShapeableConstraintLayout;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

public final class ActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableConstraintLayout clOpenMessagePush;

  @NonNull
  public final CustomizeSwitchView openMessage;

  @NonNull
  public final CustomizeSwitchView openMessageDevice;

  @NonNull
  public final CustomizeSwitchView openMessageNotify;

  @NonNull
  public final CustomizeSwitchView openMessageShare;

  @NonNull
  public final TopBarView toolbar;

  private ActivityMessageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableConstraintLayout clOpenMessagePush,
      @NonNull CustomizeSwitchView openMessage, @NonNull CustomizeSwitchView openMessageDevice,
      @NonNull CustomizeSwitchView openMessageNotify,
      @NonNull CustomizeSwitchView openMessageShare, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.clOpenMessagePush = clOpenMessagePush;
    this.openMessage = openMessage;
    this.openMessageDevice = openMessageDevice;
    this.openMessageNotify = openMessageNotify;
    this.openMessageShare = openMessageShare;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params to the inflater, while addView below does the attaching.
    // attachToParent set to true with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the last looked-up ID is then reported.
    int id;
    missingId: {
      id = R.id.cl_open_message_push;
      ShapeableConstraintLayout clOpenMessagePush = ViewBindings.findChildViewById(rootView, id);
      if (clOpenMessagePush == null) {
        break missingId;
      }

      id = R.id.open_message;
      // The four switch lookups share the CustomizeSwitchView type. Because each result is cast to
      // that type, a view with one of these IDs that is another class throws ClassCastException
      // instead of being reported missing.
      CustomizeSwitchView openMessage = ViewBindings.findChildViewById(rootView, id);
      if (openMessage == null) {
        break missingId;
      }

      id = R.id.open_message_device;
      CustomizeSwitchView openMessageDevice = ViewBindings.findChildViewById(rootView, id);
      if (openMessageDevice == null) {
        break missingId;
      }

      id = R.id.open_message_notify;
      CustomizeSwitchView openMessageNotify = ViewBindings.findChildViewById(rootView, id);
      if (openMessageNotify == null) {
        break missingId;
      }

      id = R.id.open_message_share;
      CustomizeSwitchView openMessageShare = ViewBindings.findChildViewById(rootView, id);
      if (openMessageShare == null) {
        break missingId;
      }

      // Reached only if all four switches were found, and a missing toolbar leaves id at
      // R.id.toolbar. An earlier gap, say open_message_device, ends the lookups there, and toolbar
      // is never checked.
      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast last, so a layout whose root is not a ConstraintLayout passes every
      // lookup and then fails with ClassCastException.
      return new ActivityMessageSettingBinding((ConstraintLayout) rootView, clOpenMessagePush,
          openMessage, openMessageDevice, openMessageNotify, openMessageShare, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
