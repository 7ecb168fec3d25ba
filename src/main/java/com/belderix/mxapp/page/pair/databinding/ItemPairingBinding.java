/*
 * Holds direct references to the views of the item_pairing layout: a LinearLayout root holding
 * three ImageViews and three TextViews. Both inflate overloads end in bind. Inflate builds the
 * tree and attaches it only on request, then bind looks up each required child by id in a fixed
 * order. It either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.pair.R;

public final class ItemPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvFailed;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so bind is the only way to get an instance, and every field it receives has already
   * been checked for null.
   */
  private ItemPairingBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivFailed, @NonNull ImageView ivState, @NonNull TextView name,
      @NonNull TextView tvFailed, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivFailed = ivFailed;
    this.ivState = ivState;
    this.name = name;
    this.tvFailed = tvFailed;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container until someone adds it to
   * one.
   */
  @NonNull
  public static ItemPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater still uses parent to build the root's layout
   * params, then attaches by hand only when asked; attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPairingBinding bind(@NonNull View rootView) {
    // id always holds the id last looked up, so a break reports the view that was actually
    // missing; e.g. if icon and iv_failed are found but iv_state is not, the message names
    // iv_state and the last three ids are never searched.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_failed;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_failed;
      TextView tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when every child was found.
      return new ItemPairingBinding((LinearLayout) rootView, icon, ivFailed, ivState, name,
          tvFailed, tvState);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
