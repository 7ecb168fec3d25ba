/*
 * Maps the activity_feedback layout to typed fields: a LinearLayout root, the device RecyclerView,
 * the TopBarView toolbar and five type TextViews. bind looks up each child in turn and returns the
 * binding only when all seven are present; the first one missing ends the lookup and raises a
 * NullPointerException naming it. FeedbackActivity reads these fields to wire the type clicks, the
 * toolbar and the product list.
 */
package com.belderix.mxapp.page.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.feedback.R;

/**
 * Holds typed references to the views of the feedback entry screen layout.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * FeedbackActivity fills this with a product list and sets it VISIBLE when the device or pairing
   * type is picked.
   */
  @NonNull
  public final RecyclerView devices;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView typeApp;

  @NonNull
  public final TextView typeDevice;

  @NonNull
  public final TextView typeFault;

  @NonNull
  public final TextView typeOther;

  @NonNull
  public final TextView typePair;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView devices,
      @NonNull TopBarView toolbar, @NonNull TextView typeApp, @NonNull TextView typeDevice,
      @NonNull TextView typeFault, @NonNull TextView typeOther, @NonNull TextView typePair) {
    this.rootView = rootView;
    this.devices = devices;
    this.toolbar = toolbar;
    this.typeApp = typeApp;
    this.typeDevice = typeDevice;
    this.typeFault = typeFault;
    this.typeOther = typeOther;
    this.typePair = typePair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so bind always receives the bare root, while passing
    // parent still lets the inflater build layout params from it; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that was not found, so reaching the return means every view exists. For
    // example, if type_fault is absent, devices, toolbar, type_app and type_device succeed, id is
    // left at R.id.type_fault and the message names it.
    missingId: {
      id = R.id.devices;
      RecyclerView devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_app;
      TextView typeApp = ViewBindings.findChildViewById(rootView, id);
      if (typeApp == null) {
        break missingId;
      }

      id = R.id.type_device;
      TextView typeDevice = ViewBindings.findChildViewById(rootView, id);
      if (typeDevice == null) {
        break missingId;
      }

      id = R.id.type_fault;
      TextView typeFault = ViewBindings.findChildViewById(rootView, id);
      if (typeFault == null) {
        break missingId;
      }

      id = R.id.type_other;
      TextView typeOther = ViewBindings.findChildViewById(rootView, id);
      if (typeOther == null) {
        break missingId;
      }

      id = R.id.type_pair;
      TextView typePair = ViewBindings.findChildViewById(rootView, id);
      if (typePair == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, devices, toolbar, typeApp,
          typeDevice, typeFault, typeOther, typePair);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
