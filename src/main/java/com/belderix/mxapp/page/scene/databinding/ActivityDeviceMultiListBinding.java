/*
 * Binds the activity_device_multi_list layout, a ConstraintLayout root with two RecyclerViews, an
 * EmptyView, a toolbar and a TextView. Inflation and binding are split: inflate builds the view
 * tree and calls bind, and bind can also be used alone on an existing tree of this layout. Either
 * way bind checks each of the five children and throws before construction if one is absent, so
 * every returned instance has five non-null fields.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.scene.R;

public final class ActivityDeviceMultiListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chosenDeviceList;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvAddedTitle;

  /**
   * Private, so bind is the only way to obtain an instance and its null checks cannot be skipped.
   */
  private ActivityDeviceMultiListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chosenDeviceList, @NonNull RecyclerView deviceList,
      @NonNull EmptyView emptyView, @NonNull TopBarView toolbar, @NonNull TextView tvAddedTitle) {
    this.rootView = rootView;
    this.chosenDeviceList = chosenDeviceList;
    this.deviceList = deviceList;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.tvAddedTitle = tvAddedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceMultiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceMultiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attachToRoot false keeps the root as the return
    // value; attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_device_multi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceMultiListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    // chosen_device_list is checked before device_list, so if both are missing the thrown message
    // names chosen_device_list.
    missingId: {
      id = R.id.chosen_device_list;
      RecyclerView chosenDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (chosenDeviceList == null) {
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

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_added_title;
      TextView tvAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDeviceMultiListBinding((ConstraintLayout) rootView, chosenDeviceList,
          deviceList, emptyView, toolbar, tvAddedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
