/*
 * Holds the views of activity_room_permission: a select-all row with its image, a next TextView, a
 * SettingItemView for the role, a RecyclerView of rooms and the top bar. bind resolves these six
 * views beneath the given root in a fixed order. Both inflate overloads end in that same bind
 * call, so any binding obtained from this class has every field set.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.SettingItemView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.home.R;

public final class ActivityRoomPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * layoutSelectAll and selectAll come from separate IDs, so a listener or state set on one does
   * not reach the other.
   */
  @NonNull
  public final ConstraintLayout layoutSelectAll;

  @NonNull
  public final TextView next;

  /**
   * The view at R.id.role must be a SettingItemView or a subclass, else the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final SettingItemView role;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final TopBarView toolbar;

  private ActivityRoomPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSelectAll, @NonNull TextView next,
      @NonNull SettingItemView role, @NonNull RecyclerView roomList, @NonNull ImageView selectAll,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.layoutSelectAll = layoutSelectAll;
    this.next = next;
    this.role = role;
    this.roomList = roomList;
    this.selectAll = selectAll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root even when parent is given;
    // attaching follows only if asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_room_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed null check breaks out of this block, skipping the constructor, and lands on the
    // error path with id set to the ID just tried.
    missingId: {
      id = R.id.layout_select_all;
      ConstraintLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.role;
      SettingItemView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.room_list;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.select_all;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityRoomPermissionBinding((ConstraintLayout) rootView, layoutSelectAll, next,
          role, roomList, selectAll, toolbar);
    }
    // Example: if room_list is absent, id holds R.id.room_list at the break and the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
