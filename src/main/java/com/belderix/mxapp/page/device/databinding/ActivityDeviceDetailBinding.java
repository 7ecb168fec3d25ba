/*
 * Binds the activity_device_detail layout, a LinearLayout holding sixteen required child views,
 * eight of them NotifyItemView rows, to public final fields. Inflation goes through inflate, which
 * always delegates to bind, so the same lookup logic runs whether the tree is created here or
 * supplied by a caller. bind looks up each child inside the given root in the order the fields are
 * declared and constructs the object only after all sixteen lookups succeed. A failed lookup stops
 * the sequence right away and is reported as a NullPointerException whose message carries that
 * view's resource name.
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

public final class ActivityDeviceDetailBinding implements ViewBinding {

  /**
   * Private root reference returned by getRoot; its LinearLayout type must match the cast in bind
   * or binding fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ImageView btnEditName;

  /**
   * First of eight NotifyItemView fields; bind requires every one of them to be present, so a
   * layout variant lacking any row cannot be bound.
   */
  @NonNull
  public final NotifyItemView itemDeviceIdentify;

  @NonNull
  public final NotifyItemView itemDeviceShare;

  @NonNull
  public final NotifyItemView itemFeedback;

  @NonNull
  public final NotifyItemView itemGateway;

  @NonNull
  public final NotifyItemView itemOtaUpdate;

  @NonNull
  public final NotifyItemView itemRoomName;

  @NonNull
  public final NotifyItemView itemSceneAuto;

  @NonNull
  public final NotifyItemView itemWifiGroup;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final FrameLayout layoutCommonly;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvDeviceAddTime;

  @NonNull
  public final TextView tvNickName;

  private ActivityDeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull ImageView btnEditName, @NonNull NotifyItemView itemDeviceIdentify,
      @NonNull NotifyItemView itemDeviceShare, @NonNull NotifyItemView itemFeedback,
      @NonNull NotifyItemView itemGateway, @NonNull NotifyItemView itemOtaUpdate,
      @NonNull NotifyItemView itemRoomName, @NonNull NotifyItemView itemSceneAuto,
      @NonNull NotifyItemView itemWifiGroup, @NonNull ImageView ivDeviceIcon,
      @NonNull ImageView ivFavorite, @NonNull FrameLayout layoutCommonly,
      @NonNull TopBarView toolbar, @NonNull TextView tvDeviceAddTime,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEditName = btnEditName;
    this.itemDeviceIdentify = itemDeviceIdentify;
    this.itemDeviceShare = itemDeviceShare;
    this.itemFeedback = itemFeedback;
    this.itemGateway = itemGateway;
    this.itemOtaUpdate = itemOtaUpdate;
    this.itemRoomName = itemRoomName;
    this.itemSceneAuto = itemSceneAuto;
    this.itemWifiGroup = itemWifiGroup;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivFavorite = ivFavorite;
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
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any container; the caller is responsible for placing getRoot() into a
    // hierarchy, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned root is always the layout's
    // own LinearLayout, which is what bind expects to receive and cast.
    View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps a single code path into bind whether or not the caller
      // wanted the root added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each step stores the id before searching, so a break leaves the failing id in place.
    // Example: if item_gateway and tv_nick_name were both missing, item_gateway is checked sixth
    // and tv_nick_name sixteenth, so only item_gateway appears in the error.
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

      id = R.id.item_device_identify;
      NotifyItemView itemDeviceIdentify = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceIdentify == null) {
        break missingId;
      }

      id = R.id.item_device_share;
      NotifyItemView itemDeviceShare = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceShare == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      NotifyItemView itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_gateway;
      NotifyItemView itemGateway = ViewBindings.findChildViewById(rootView, id);
      if (itemGateway == null) {
        break missingId;
      }

      id = R.id.item_ota_update;
      NotifyItemView itemOtaUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemOtaUpdate == null) {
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

      id = R.id.item_wifi_group;
      NotifyItemView itemWifiGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemWifiGroup == null) {
        break missingId;
      }

      // Lookups are confined to rootView, so ids such as iv_favorite, layout_commonly and toolbar
      // that other layouts also use resolve to this tree's views only.
      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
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

      // Reached only when none of the sixteen checks broke out; the LinearLayout cast throws
      // ClassCastException if bind was handed a root of another type.
      return new ActivityDeviceDetailBinding((LinearLayout) rootView, btnDelete, btnEditName,
          itemDeviceIdentify, itemDeviceShare, itemFeedback, itemGateway, itemOtaUpdate,
          itemRoomName, itemSceneAuto, itemWifiGroup, ivDeviceIcon, ivFavorite, layoutCommonly,
          toolbar, tvDeviceAddTime, tvNickName);
    }
    // Only reachable via a break, so id names the failed lookup; getResourceName converts it into
    // the package:type/name form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
