/*
 * Gives typed access to the item_pair_success_room layout, whose root is itself the single
 * TextView, so rootView and content are the same object.
 */
package com.belderix.mxapp.page.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belderix.mxapp.page.pair.R;

public final class ItemPairSuccessRoomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView content;

  private ItemPairSuccessRoomBinding(@NonNull TextView rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPairSuccessRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPairSuccessRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pair_success_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPairSuccessRoomBinding bind(@NonNull View rootView) {
    // There is no child lookup here, so the only checks are this explicit null check and the
    // TextView cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the content field; a root that is not a TextView throws a
    // ClassCastException.
    TextView content = (TextView) rootView;

    return new ItemPairSuccessRoomBinding((TextView) rootView, content);
  }
}
