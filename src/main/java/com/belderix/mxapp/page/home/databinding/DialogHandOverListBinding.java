/*
 * Maps the dialog_hand_over_list layout: a LinearLayout root with a close ImageView and a members
 * RecyclerView. The root is reachable twice, privately as rootView_ for getRoot and publicly as
 * rootView, and both hold the same object. bind requires both children and throws a
 * NullPointerException naming the first missing ID.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.home.R;

public final class DialogHandOverListBinding implements ViewBinding {
  /**
   * The trailing underscore leaves the name rootView free for the public field below.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMembers;

  private DialogHandOverListBinding(@NonNull LinearLayout rootView_, @NonNull ImageView close,
      @NonNull LinearLayout rootView, @NonNull RecyclerView rvMembers) {
    this.rootView_ = rootView_;
    this.close = close;
    this.rootView = rootView;
    this.rvMembers = rvMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogHandOverListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHandOverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hand_over_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHandOverListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root is cast here and stored as the public rootView field; it is the same view passed
      // as the private root in the constructor call.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rv_members;
      // Only reached after close was found; if rv_members is absent the message names rv_members.
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      return new DialogHandOverListBinding((LinearLayout) rootView, close, root, rvMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
