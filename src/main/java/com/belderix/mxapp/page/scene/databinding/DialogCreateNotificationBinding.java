/*
 * Collects the views of the dialog_create_notification layout under a LinearLayout root: one
 * EditText, one ImageView and two TextViews. The inflate overloads create the view tree and hand
 * it to bind. Bind checks et_message, iv_back, tv_message_count and tv_right in that order. It
 * throws a NullPointerException with the name of the first absent id, so callers of a returned
 * binding never see null fields.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class DialogCreateNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so the only source of instances is bind, after every child has been found.
   */
  private DialogCreateNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etMessage, @NonNull ImageView ivBack, @NonNull TextView tvMessageCount,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.ivBack = ivBack;
    this.tvMessageCount = tvMessageCount;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until one adds it.
   */
  @NonNull
  public static DialogCreateNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false so parent only supplies layout params; the manual addView
   * attaches only when requested, and throws if parent is null.
   */
  @NonNull
  public static DialogCreateNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateNotificationBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so the message after a break is exact; e.g. with
    // et_message and iv_back present but tv_message_count absent, the error names tv_message_count
    // and tv_right is not searched.
    int id;
    missingId: {
      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogCreateNotificationBinding((LinearLayout) rootView, etMessage, ivBack,
          tvMessageCount, tvRight);
    }
    // Only reached through a break; the id becomes its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
