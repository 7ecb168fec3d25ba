/*
 * Binds item_family_list_manage, a ConstraintLayout holding five TextViews for the family name,
 * the location and the device, member and room counts. The three-argument inflate suits a list
 * row: a caller passes the list as parent with attachToParent false, so the row gets proper
 * LayoutParams without being added. bind checks all five children before the private constructor
 * runs.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.home.R;

public final class ItemFamilyListManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The counts are TextViews, so callers must turn numbers into text; an int passed to setText is
   * read as a string resource ID.
   */
  @NonNull
  public final TextView deviceCount;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final TextView roomCount;

  private ItemFamilyListManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceCount, @NonNull TextView familyName, @NonNull TextView location,
      @NonNull TextView memberCount, @NonNull TextView roomCount) {
    this.rootView = rootView;
    this.deviceCount = deviceCount;
    this.familyName = familyName;
    this.location = location;
    this.memberCount = memberCount;
    this.roomCount = roomCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyListManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a RecyclerView as parent, attachToParent must be false; the list adds the row itself, and
   * a second add would throw IllegalStateException because the view already has a parent.
   */
  @NonNull
  public static ItemFamilyListManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_family_list_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyListManageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Checks run device_count, family_name, location, member_count, room_count; the first null
    // ends the block.
    missingId: {
      id = R.id.device_count;
      TextView deviceCount = ViewBindings.findChildViewById(rootView, id);
      if (deviceCount == null) {
        break missingId;
      }

      id = R.id.family_name;
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.room_count;
      TextView roomCount = ViewBindings.findChildViewById(rootView, id);
      if (roomCount == null) {
        break missingId;
      }

      return new ItemFamilyListManageBinding((ConstraintLayout) rootView, deviceCount, familyName,
          location, memberCount, roomCount);
    }
    // Converts the failing ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
