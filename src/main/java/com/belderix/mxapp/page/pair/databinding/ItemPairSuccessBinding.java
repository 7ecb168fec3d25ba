/*
 * Gives typed access to the item_pair_success layout: an icon, a favorite image, a LinearLayout
 * section, a name text and a room RecyclerView. The inflate overloads load the layout and hand its
 * root to bind, which finds the five children in order and throws naming the first one absent, so
 * every field of a built instance is non-null.
 */
package com.belderix.mxapp.page.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.pair.R;

public final class ItemPairSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout layoutCommonly;

  @NonNull
  public final TextView name;

  /**
   * Only the RecyclerView is held; nothing here sets its adapter or items.
   */
  @NonNull
  public final RecyclerView rvRoom;

  private ItemPairSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivFavorite, @NonNull LinearLayout layoutCommonly, @NonNull TextView name,
      @NonNull RecyclerView rvRoom) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivFavorite = ivFavorite;
    this.layoutCommonly = layoutCommonly;
    this.name = name;
    this.rvRoom = rvRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPairSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPairSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching happens below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pair_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPairSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so for a layout missing iv_favorite the break happens at the
    // second step with id equal to R.id.iv_favorite.
    missingId: {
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
      // A view with this id that is not a LinearLayout fails the implicit cast with a
      // ClassCastException rather than the missing-view exception.
      LinearLayout layoutCommonly = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonly == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rv_room;
      RecyclerView rvRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvRoom == null) {
        break missingId;
      }

      return new ItemPairSuccessBinding((LinearLayout) rootView, icon, ivFavorite, layoutCommonly,
          name, rvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
