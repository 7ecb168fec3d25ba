/*
 * Maps the activity_create_wifi_group layout onto typed fields, one per required child view,
 * eleven in all, beside its ConstraintLayout root. Callers either inflate a fresh tree or hand an
 * existing root to bind. Either way bind does the lookups. Each lookup is checked at once, and the
 * first child that cannot be found aborts the whole bind with a NullPointerException carrying the
 * child's resource name. A successful bind returns a new object every call; nothing is cached
 * between calls.
 */
package com.belderix.mxapp.page.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.device.R;

public final class ActivityCreateWifiGroupBinding implements ViewBinding {

  /**
   * The layout's outermost view, kept private and returned by getRoot; bind casts to
   * ConstraintLayout, so the layout root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoginInput;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final FrameLayout layoutCommonly;

  @NonNull
  public final FrameLayout layoutSave;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final ShapeableButton save;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvDeviceCount;

  /**
   * Only bind calls this, and only once all eleven views have been located, which is what makes
   * the public fields safe to read without null checks.
   */
  private ActivityCreateWifiGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoginInput, @NonNull ImageView clearText,
      @NonNull EditText etGroupName, @NonNull ImageView icon, @NonNull ImageView ivFavorite,
      @NonNull FrameLayout layoutCommonly, @NonNull FrameLayout layoutSave,
      @NonNull RecyclerView roomList, @NonNull ShapeableButton save, @NonNull TopBarView toolbar,
      @NonNull TextView tvDeviceCount) {
    this.rootView = rootView;
    this.clLoginInput = clLoginInput;
    this.clearText = clearText;
    this.etGroupName = etGroupName;
    this.icon = icon;
    this.ivFavorite = ivFavorite;
    this.layoutCommonly = layoutCommonly;
    this.layoutSave = layoutSave;
    this.roomList = roomList;
    this.save = save;
    this.toolbar = toolbar;
    this.tvDeviceCount = tvDeviceCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateWifiGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is supplied, so the root is neither attached nor given
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateWifiGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; the parent is passed only so the inflater can create
    // matching layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_create_wifi_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateWifiGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Order matters only for error reporting: with both et_group_name and save absent,
    // et_group_name is checked third and save ninth, so the exception names et_group_name. The ids
    // toolbar and iv_favorite recur in other layouts, but each search is limited to this rootView.
    missingId: {
      id = R.id.cl_login_input;
      ConstraintLayout clLoginInput = ViewBindings.findChildViewById(rootView, id);
      if (clLoginInput == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.layout_commonly;
      FrameLayout layoutCommonly = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonly == null) {
        break missingId;
      }

      id = R.id.layout_save;
      FrameLayout layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.room_list;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.save;
      ShapeableButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new ActivityCreateWifiGroupBinding((ConstraintLayout) rootView, clLoginInput, clearText,
          etGroupName, icon, ivFavorite, layoutCommonly, layoutSave, roomList, save, toolbar,
          tvDeviceCount);
    }
    // The label block is left early only by a break, so id is the resource id of the view that was
    // missing when execution arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
