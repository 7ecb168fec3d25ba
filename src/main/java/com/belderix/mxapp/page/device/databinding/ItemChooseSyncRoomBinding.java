/*
 * Binds the item_choose_sync_room layout: a LinearLayout root with an image and two text views,
 * name and desc. inflate builds the tree, and bind looks up desc, iv_image and name in that order.
 * It returns a binding only if all three exist.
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

import com.belderix.mxapp.page.device.R;

public final class ItemChooseSyncRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView name;

  private ItemChooseSyncRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageView ivImage, @NonNull TextView name) {
    this.rootView = rootView;
    this.desc = desc;
    this.ivImage = ivImage;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseSyncRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseSyncRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root itself rather than parent;
    // the optional addView below decides attachment.
    View root = inflater.inflate(R.layout.item_choose_sync_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseSyncRoomBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being sought, so a break leaves it pointing at the missing one.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only once every lookup returned non-null, so no field of the binding is null.
      return new ItemChooseSyncRoomBinding((LinearLayout) rootView, desc, ivImage, name);
    }
    // A missing desc, for example, is reported as package:id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
