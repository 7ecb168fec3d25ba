/*
 * Wraps the activity_ccsmart_device_list layout in an object whose fields point straight at its
 * eight required child views, so callers avoid repeated id lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each child by id in a fixed order and creates
 * an instance only when every lookup succeeds. The object keeps the root for getRoot, and a
 * missing child stops binding with a NullPointerException that names the absent resource.
 */
package com.belderix.mxapp.page.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.device.R;

public final class ActivityCcsmartDeviceListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ccsmartIn;

  @NonNull
  public final TextView ccsmartInEmpty;

  @NonNull
  public final RecyclerView ccsmartInList;

  @NonNull
  public final TextView ccsmartOut;

  @NonNull
  public final RecyclerView ccsmartOutList;

  @NonNull
  public final ConstraintLayout clCcsmartIn;

  @NonNull
  public final ConstraintLayout clOut;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityCcsmartDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ccsmartIn, @NonNull TextView ccsmartInEmpty,
      @NonNull RecyclerView ccsmartInList, @NonNull TextView ccsmartOut,
      @NonNull RecyclerView ccsmartOutList, @NonNull ConstraintLayout clCcsmartIn,
      @NonNull ConstraintLayout clOut, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.ccsmartIn = ccsmartIn;
    this.ccsmartInEmpty = ccsmartInEmpty;
    this.ccsmartInList = ccsmartInList;
    this.ccsmartOut = ccsmartOut;
    this.ccsmartOutList = ccsmartOutList;
    this.clCcsmartIn = clCcsmartIn;
    this.clOut = clOut;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCcsmartDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the layout's root gets no layout params from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCcsmartDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here. The inflater can still derive layout params from parent, but
    // attaching happens only through the explicit addView, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ccsmart_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCcsmartDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups search only inside rootView, in declaration order; if ccsmart_in_empty and toolbar
    // were both absent, the second check breaks first and the error names ccsmart_in_empty.
    missingId: {
      id = R.id.ccsmart_in;
      TextView ccsmartIn = ViewBindings.findChildViewById(rootView, id);
      if (ccsmartIn == null) {
        break missingId;
      }

      id = R.id.ccsmart_in_empty;
      TextView ccsmartInEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ccsmartInEmpty == null) {
        break missingId;
      }

      id = R.id.ccsmart_in_list;
      RecyclerView ccsmartInList = ViewBindings.findChildViewById(rootView, id);
      if (ccsmartInList == null) {
        break missingId;
      }

      id = R.id.ccsmart_out;
      TextView ccsmartOut = ViewBindings.findChildViewById(rootView, id);
      if (ccsmartOut == null) {
        break missingId;
      }

      id = R.id.ccsmart_out_list;
      RecyclerView ccsmartOutList = ViewBindings.findChildViewById(rootView, id);
      if (ccsmartOutList == null) {
        break missingId;
      }

      id = R.id.cl_ccsmart_in;
      ConstraintLayout clCcsmartIn = ViewBindings.findChildViewById(rootView, id);
      if (clCcsmartIn == null) {
        break missingId;
      }

      id = R.id.cl_out;
      ConstraintLayout clOut = ViewBindings.findChildViewById(rootView, id);
      if (clOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view; the cast throws ClassCastException if
      // the supplied root is not a LinearLayout.
      return new ActivityCcsmartDeviceListBinding((LinearLayout) rootView, ccsmartIn,
          ccsmartInEmpty, ccsmartInList, ccsmartOut, ccsmartOutList, clCcsmartIn, clOut, toolbar);
    }
    // Only reachable through a break, so id still holds the resource id of the lookup that failed,
    // which getResourceName turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
