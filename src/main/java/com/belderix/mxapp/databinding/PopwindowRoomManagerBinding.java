/*
 * Binds the popwindow_room_manager layout to four non-null fields: three TextViews and llRoot, a
 * ShapeableLinearLayout nested inside the FrameLayout root. bind looks the ids up in the order
 * device_manage, group_manage, ll_root, room_manage, and throws, naming the first one it cannot
 * find.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.R;

public final class PopwindowRoomManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deviceManage;

  @NonNull
  public final TextView groupManage;

  /**
   * Not the root: getRoot returns the outer FrameLayout, while llRoot is a descendant found by id,
   * so the two are different views.
   */
  @NonNull
  public final ShapeableLinearLayout llRoot;

  @NonNull
  public final TextView roomManage;

  private PopwindowRoomManagerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deviceManage, @NonNull TextView groupManage,
      @NonNull ShapeableLinearLayout llRoot, @NonNull TextView roomManage) {
    this.rootView = rootView;
    this.deviceManage = deviceManage;
    this.groupManage = groupManage;
    this.llRoot = llRoot;
    this.roomManage = roomManage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwindow_room_manager, parent, false);
    // Attaching is done here rather than by the inflater; parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowRoomManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.device_manage;
      TextView deviceManage = ViewBindings.findChildViewById(rootView, id);
      if (deviceManage == null) {
        break missingId;
      }

      id = R.id.group_manage;
      TextView groupManage = ViewBindings.findChildViewById(rootView, id);
      if (groupManage == null) {
        break missingId;
      }

      id = R.id.ll_root;
      // The view under ll_root must be a ShapeableLinearLayout; any other type throws
      // ClassCastException rather than breaking out.
      ShapeableLinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.room_manage;
      TextView roomManage = ViewBindings.findChildViewById(rootView, id);
      if (roomManage == null) {
        break missingId;
      }

      // All four children have been found at this point; the outer cast to FrameLayout is the last
      // step that can fail.
      return new PopwindowRoomManagerBinding((FrameLayout) rootView, deviceManage, groupManage,
          llRoot, roomManage);
    }
    // If ll_root and room_manage are both missing, id still holds R.id.ll_root, so only that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
