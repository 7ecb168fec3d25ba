/*
 * Binds the activity_shared_device_detail layout: a LinearLayout root with a top bar, a device
 * icon, nickname and add-time texts, three NotifyItemView rows and a delete text view. The inflate
 * overloads produce the view tree and delegate to bind. bind finds all eight children before
 * creating the binding; otherwise it throws a NullPointerException with the missing id's resource
 * name. Since the constructor is private, every instance comes through bind with all fields set.
 */
package com.belderix.mxapp.page.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivitySharedDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final NotifyItemView itemDeviceIdentify;

  @NonNull
  public final NotifyItemView itemFeedback;

  @NonNull
  public final NotifyItemView itemOtaUpdate;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvDeviceAddTime;

  @NonNull
  public final TextView tvNickName;

  private ActivitySharedDeviceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDelete, @NonNull NotifyItemView itemDeviceIdentify,
      @NonNull NotifyItemView itemFeedback, @NonNull NotifyItemView itemOtaUpdate,
      @NonNull ImageView ivDeviceIcon, @NonNull TopBarView toolbar,
      @NonNull TextView tvDeviceAddTime, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.itemDeviceIdentify = itemDeviceIdentify;
    this.itemFeedback = itemFeedback;
    this.itemOtaUpdate = itemOtaUpdate;
    this.ivDeviceIcon = ivDeviceIcon;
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
  public static ActivitySharedDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The view joins parent below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_shared_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedDeviceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the return and falls through to the error path
    // with id still set.
    missingId: {
      // Lookups follow alphabetical id order, not screen order, so with item_feedback and toolbar
      // both absent the message names item_feedback.
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.item_device_identify;
      // The three NotifyItemView rows differ only by id; if an id appears twice in the layout, the
      // first match found is the one bound.
      NotifyItemView itemDeviceIdentify = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceIdentify == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      NotifyItemView itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_ota_update;
      NotifyItemView itemOtaUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemOtaUpdate == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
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

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ActivitySharedDeviceDetailBinding((LinearLayout) rootView, btnDelete,
          itemDeviceIdentify, itemFeedback, itemOtaUpdate, ivDeviceIcon, toolbar, tvDeviceAddTime,
          tvNickName);
    }
    // getResourceName turns the numeric id into a name such as package:id/tv_nick_name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
