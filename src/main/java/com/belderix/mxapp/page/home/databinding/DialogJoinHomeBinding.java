/*
 * Maps the dialog_join_home layout: a LinearLayout root holding three TextViews, cancel,
 * invite_code and qrcode. bind checks those three in that order and throws a NullPointerException
 * naming the first one absent; otherwise it returns a binding whose private rootView_ and public
 * rootView both refer to the root view.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.home.R;

public final class DialogJoinHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final TextView qrcode;

  /**
   * Same object as rootView_, exposed as a public field in addition to getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  private DialogJoinHomeBinding(@NonNull LinearLayout rootView_, @NonNull TextView cancel,
      @NonNull TextView inviteCode, @NonNull TextView qrcode, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.cancel = cancel;
    this.inviteCode = inviteCode;
    this.qrcode = qrcode;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogJoinHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_join_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinHomeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break leaves it on the missing view. With qrcode
    // absent, cancel and invite_code succeed and the error names qrcode.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.invite_code;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.qrcode;
      TextView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      // The root is not looked up by ID, so this cast is the only check on it; a root that is not
      // a LinearLayout throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new DialogJoinHomeBinding((LinearLayout) rootView, cancel, inviteCode, qrcode, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
