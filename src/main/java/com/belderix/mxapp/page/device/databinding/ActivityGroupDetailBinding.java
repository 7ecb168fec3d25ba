/*
 * Exposes the eleven required children of the activity_group_detail layout as typed fields over a
 * LinearLayout root. The inflate overloads create the tree and forward it to bind, and bind is
 * also usable on a tree that already exists. bind resolves the children in declaration order
 * inside that root. It builds the object only when every child is found and otherwise throws a
 * NullPointerException naming the first child that is absent. Each successful call returns a
 * separate instance wrapping the same views it was given.
 */
package com.belderix.mxapp.page.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.NotifyItemView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.device.R;

public final class ActivityGroupDetailBinding implements ViewBinding {

  /**
   * Outermost view of the layout, private and exposed only through getRoot; bind casts the
   * incoming root to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ImageView btnEditName;

  @NonNull
  public final NotifyItemView itemDeviceCount;

  @NonNull
  public final NotifyItemView itemRoomName;

  @NonNull
  public final NotifyItemView itemSceneAuto;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout layoutCommonly;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvDeviceAddTime;

  @NonNull
  public final TextView tvNickName;

  /**
   * Private; bind supplies every argument only after checking each for null, so the object never
   * exists with a missing view.
   */
  private ActivityGroupDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull ImageView btnEditName, @NonNull NotifyItemView itemDeviceCount,
      @NonNull NotifyItemView itemRoomName, @NonNull NotifyItemView itemSceneAuto,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivIcon,
      @NonNull FrameLayout layoutCommonly, @NonNull TopBarView toolbar,
      @NonNull TextView tvDeviceAddTime, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEditName = btnEditName;
    this.itemDeviceCount = itemDeviceCount;
    this.itemRoomName = itemRoomName;
    this.itemSceneAuto = itemSceneAuto;
    this.ivFavorite = ivFavorite;
    this.ivIcon = ivIcon;
    this.layoutCommonly = layoutCommonly;
    this.toolbar = toolbar;
    this.tvDeviceAddTime = tvDeviceAddTime;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: inflates with no parent, so the result is a free-standing view tree
    // that is not yet attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attachToRoot stays false so the
    // returned View is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      // Adding the view manually after inflation means both the attached and detached cases pass
      // the same root object to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The label block turns any failed lookup into a jump past the constructor call. Example: with
    // iv_icon and tv_device_add_time both missing, iv_icon is checked seventh and
    // tv_device_add_time tenth, so iv_icon is reported.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit_name;
      ImageView btnEditName = ViewBindings.findChildViewById(rootView, id);
      if (btnEditName == null) {
        break missingId;
      }

      id = R.id.item_device_count;
      NotifyItemView itemDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceCount == null) {
        break missingId;
      }

      id = R.id.item_room_name;
      NotifyItemView itemRoomName = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomName == null) {
        break missingId;
      }

      id = R.id.item_scene_auto;
      NotifyItemView itemSceneAuto = ViewBindings.findChildViewById(rootView, id);
      if (itemSceneAuto == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_commonly;
      FrameLayout layoutCommonly = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonly == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_add_time;
      TextView tvDeviceAddTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddTime == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityGroupDetailBinding((LinearLayout) rootView, btnDelete, btnEditName,
          itemDeviceCount, itemRoomName, itemSceneAuto, ivFavorite, ivIcon, layoutCommonly, toolbar,
          tvDeviceAddTime, tvNickName);
    }
    // Only a break leads here, so id is the resource id of the view that could not be found, and
    // getResourceName renders it readably for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
