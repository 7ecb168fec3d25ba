/*
 * Holds typed references to the views of the activity_room_setting_scene layout: a LinearLayout
 * root, a top bar, two RecyclerViews, an empty-state view and two title TextViews. Both inflate
 * overloads end in bind, which can also take a root inflated elsewhere. bind looks up each child
 * by id and builds the object through the private constructor. The result keeps no state beyond
 * these final references.
 */
package com.belderix.mxapp.page.room.databinding;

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

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.room.R;

public final class ActivityRoomSettingSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceOutsideList;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView roomDeviceList;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvTitleAdded;

  @NonNull
  public final TextView tvTitleOut;

  private ActivityRoomSettingSceneBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceOutsideList, @NonNull EmptyView emptyView,
      @NonNull RecyclerView roomDeviceList, @NonNull TopBarView toolbar,
      @NonNull TextView tvTitleAdded, @NonNull TextView tvTitleOut) {
    this.rootView = rootView;
    this.deviceOutsideList = deviceOutsideList;
    this.emptyView = emptyView;
    this.roomDeviceList = roomDeviceList;
    this.toolbar = toolbar;
    this.tvTitleAdded = tvTitleAdded;
    this.tvTitleOut = tvTitleOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSettingSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSettingSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout root, not parent, while
    // parent still supplies layout parameters. Attaching is then done by hand, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_setting_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSettingSceneBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Views are searched below rootView in this fixed order, and each step sets id first. A break
    // therefore leaves id naming the first absent view and skips the rest. For example, with no
    // toolbar the first three lookups succeed and the message names the toolbar id.
    missingId: {
      id = R.id.device_outside_list;
      RecyclerView deviceOutsideList = ViewBindings.findChildViewById(rootView, id);
      if (deviceOutsideList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.room_device_list;
      RecyclerView roomDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (roomDeviceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title_added;
      TextView tvTitleAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAdded == null) {
        break missingId;
      }

      id = R.id.tv_title_out;
      TextView tvTitleOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOut == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ActivityRoomSettingSceneBinding((LinearLayout) rootView, deviceOutsideList,
          emptyView, roomDeviceList, toolbar, tvTitleAdded, tvTitleOut);
    }
    // Reached only through a break; converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
