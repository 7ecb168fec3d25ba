/*
 * Binds the activity_group_edit layout, whose ConstraintLayout root holds four required child
 * views, to final fields. inflate creates the tree and hands it to bind. bind checks the four
 * children in order and either builds the object or throws a NullPointerException naming the first
 * missing id.
 */
package com.belderix.mxapp.page.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.device.R;

public final class ActivityGroupEditBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ShapeableButton edit;

  @NonNull
  public final FrameLayout layoutEdit;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Private; reached only from bind once all four views were found, so the public fields are never
   * null.
   */
  private ActivityGroupEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceList, @NonNull ShapeableButton edit,
      @NonNull FrameLayout layoutEdit, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.edit = edit;
    this.layoutEdit = layoutEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false at inflation so that the explicit addView below is the only place the
    // root joins parent, and bind always gets the layout root.
    View root = inflater.inflate(R.layout.activity_group_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The order decides which failure is reported: if both edit and toolbar are missing, edit is
    // checked second and is the id named in the error.
    missingId: {
      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.edit;
      ShapeableButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      FrameLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the ConstraintLayout cast throws
      // ClassCastException for a root of any other type.
      return new ActivityGroupEditBinding((ConstraintLayout) rootView, deviceList, edit, layoutEdit,
          toolbar);
    }
    // Only reachable through a break, so id identifies the missing view whose name the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
