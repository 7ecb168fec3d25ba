/*
 * Gives typed, non-null access to the five named views of the activity_scene_setting layout and
 * its LinearLayout root. Both inflate overloads build the view tree and hand its top view to bind.
 * bind looks up item_type, iv_favorite, layout_commonly, toolbar and tv_delete in that order, and
 * either returns a fully populated binding or throws for the first id it cannot find.
 */
package com.belderix.mxapp.page.scene.databinding;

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

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.scene.R;
import com.belderix.mxapp.page.scene.widget.CreateSceneItemView;

public final class ActivitySceneSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CreateSceneItemView itemType;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final FrameLayout layoutCommonly;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvDelete;

  private ActivitySceneSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CreateSceneItemView itemType, @NonNull ImageView ivFavorite,
      @NonNull FrameLayout layoutCommonly, @NonNull TopBarView toolbar,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.itemType = itemType;
    this.ivFavorite = ivFavorite;
    this.layoutCommonly = layoutCommonly;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view, which bind must
    // receive. The parent is still used to create layout params, and the view is attached by hand
    // below.
    View root = inflater.inflate(R.layout.activity_scene_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws a NullPointerException,
      // so callers must pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the failed id. For example, if
    // item_type and iv_favorite resolve but layout_commonly does not, the block exits there and
    // the exception names layout_commonly without checking toolbar or tv_delete.
    missingId: {
      id = R.id.item_type;
      CreateSceneItemView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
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

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new ActivitySceneSettingBinding((LinearLayout) rootView, itemType, ivFavorite,
          layoutCommonly, toolbar, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
