/*
 * Binds the dialog_wifi_group_device_list layout, a LinearLayout root with a title, a RecyclerView
 * device list, an EmptyView, and cancel and next-step texts. The root is exposed through
 * getRoot(), backed by rootView_, and through the public rootView field, and bind sets both to the
 * same view. inflate creates the tree and delegates to bind. bind resolves the five children in a
 * fixed order and builds the binding only if all are found. Otherwise it throws naming the first
 * missing id, and the EmptyView lookup also requires that child's class to match the layout.
 */
package com.belderix.mxapp.base.device.databinding;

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

import com.belderix.mxapp.base.device.R;
import com.belderix.mxapp.base.widget.EmptyView;

public final class DialogWifiGroupDeviceListBinding implements ViewBinding {
  /**
   * Backs getRoot(); kept separate in name only from the public rootView field, which holds the
   * same view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView deviceList;

  /**
   * A custom view type; findChildViewById returns it as EmptyView, so the layout must declare that
   * class for this id.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView nextStep;

  /**
   * Set from the root itself in bind rather than by id lookup, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private DialogWifiGroupDeviceListBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView cancel, @NonNull RecyclerView deviceList, @NonNull EmptyView emptyView,
      @NonNull TextView nextStep, @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.cancel = cancel;
    this.deviceList = deviceList;
    this.emptyView = emptyView;
    this.nextStep = nextStep;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogWifiGroupDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() and supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiGroupDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attaching happens through addView and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wifi_group_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiGroupDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order cancel, device_list, empty_view, next_step, title, and id is
    // reassigned before each so a break leaves the failing one.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.next_step;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Root cast for the public rootView field; it and the first constructor argument are the
      // same object, and the cast fails if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new DialogWifiGroupDeviceListBinding((LinearLayout) rootView, cancel, deviceList,
          emptyView, nextStep, root, title);
    }
    // Only reached by a break; getResourceName turns the stored id into a name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
