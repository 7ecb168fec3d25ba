/*
 * Ties a feedback chat row layout to typed fields: a ConstraintLayout root holding two text views,
 * chatContentLeft and chatContentRight, a date text view, and two containers, llLeft and llRight.
 * Inflating hands the root to bind, which resolves the five children in declaration order. It
 * constructs the binding only when all are present, so every public field is non-null once built.
 * If one is absent, bind throws with that id's resource name.
 */
package com.belderix.mxapp.page.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.feedback.R;

public final class ItemFeedbackChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatContentLeft;

  @NonNull
  public final TextView chatContentRight;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout llLeft;

  /**
   * Typed as a ConstraintLayout, while llLeft is a LinearLayout; the view with id ll_right must be
   * of this type for bind to return it as one.
   */
  @NonNull
  public final ConstraintLayout llRight;

  private ItemFeedbackChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatContentLeft, @NonNull TextView chatContentRight, @NonNull TextView date,
      @NonNull LinearLayout llLeft, @NonNull ConstraintLayout llRight) {
    this.rootView = rootView;
    this.chatContentLeft = chatContentLeft;
    this.chatContentRight = chatContentRight;
    this.date = date;
    this.llLeft = llLeft;
    this.llRight = llRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the value handed to bind; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_feedback_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_content_left;
      TextView chatContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (chatContentLeft == null) {
        break missingId;
      }

      id = R.id.chat_content_right;
      TextView chatContentRight = ViewBindings.findChildViewById(rootView, id);
      if (chatContentRight == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      ConstraintLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      return new ItemFeedbackChatBinding((ConstraintLayout) rootView, chatContentLeft,
          chatContentRight, date, llLeft, llRight);
    }
    // Lookups stop at the first failure. For example, with ll_left absent, id still equals
    // R.id.ll_left, so that name is reported and ll_right is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
