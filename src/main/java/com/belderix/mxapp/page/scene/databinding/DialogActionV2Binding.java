/*
 * Binds the dialog_action_v2 layout: cancel and complete text views, a cancel icon, an ll_action
 * container and a title, under a LinearLayout root. inflate builds the tree and calls bind. bind
 * resolves four ids, casts the root, then resolves title, throwing for the first id that is not
 * found.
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

public final class DialogActionV2Binding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same root view for this field and for the public rootView field
   * below.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llAction;

  /**
   * This public field holds the root itself, not a child: it refers to the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private DialogActionV2Binding(@NonNull LinearLayout rootView_, @NonNull TextView cancel,
      @NonNull TextView complete, @NonNull ImageView ivCancel, @NonNull LinearLayout llAction,
      @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.cancel = cancel;
    this.complete = complete;
    this.ivCancel = ivCancel;
    this.llAction = llAction;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogActionV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_action_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      // The root is cast here, before the title lookup, so a root that is not a LinearLayout
      // throws a ClassCastException even when title would also have been missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The first and sixth arguments are the same view, once cast inline and once through root.
      return new DialogActionV2Binding((LinearLayout) rootView, cancel, complete, ivCancel,
          llAction, root, title);
    }
    // id still holds the failed lookup. For example, if cancel, complete and iv_cancel resolve but
    // ll_action does not, the message names ll_action, and the root cast and title lookup never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
