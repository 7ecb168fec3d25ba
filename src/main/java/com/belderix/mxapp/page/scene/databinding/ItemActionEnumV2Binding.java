/*
 * Gives direct access to the content TextView and iv_open ImageView of the item_action_enum_v2
 * layout, under a LinearLayout root. The inflate overloads create the tree and call bind. Bind
 * searches content, then iv_open. It throws a NullPointerException naming the first absent id, so
 * no field of a returned binding is null.
 */
package com.belderix.mxapp.page.scene.databinding;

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

import com.belderix.mxapp.page.scene.R;

public final class ItemActionEnumV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivOpen;

  /**
   * Private; instances come only from bind, after both children are found.
   */
  private ItemActionEnumV2Binding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView ivOpen) {
    this.rootView = rootView;
    this.content = content;
    this.ivOpen = ivOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ItemActionEnumV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so parent supplies layout params only; attaching happens in a
   * separate addView call that needs a non-null parent.
   */
  @NonNull
  public static ItemActionEnumV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_action_enum_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionEnumV2Binding bind(@NonNull View rootView) {
    // Holds the id under lookup so the error names the right view; e.g. if iv_open alone is
    // missing, content is found first and the message names iv_open.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemActionEnumV2Binding((LinearLayout) rootView, content, ivOpen);
    }
    // Only reached through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
