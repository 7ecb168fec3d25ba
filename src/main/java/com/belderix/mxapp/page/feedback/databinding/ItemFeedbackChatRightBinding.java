/*
 * Ties the right-hand chat item layout to a typed field: a ConstraintLayout root with a single
 * TextView. bind looks that view up and returns a binding holding it together with the root. If
 * the view is absent, bind throws, naming the id.
 */
package com.belderix.mxapp.page.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.feedback.R;

public final class ItemFeedbackChatRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id chat_content_left, the same id the chat row layout uses for its left text
   * view.
   */
  @NonNull
  public final TextView chatContentLeft;

  private ItemFeedbackChatRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatContentLeft) {
    this.rootView = rootView;
    this.chatContentLeft = chatContentLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackChatRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackChatRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself reaches bind; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_chat_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackChatRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_content_left;
      TextView chatContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (chatContentLeft == null) {
        break missingId;
      }

      return new ItemFeedbackChatRightBinding((ConstraintLayout) rootView, chatContentLeft);
    }
    // Only reachable when chat_content_left is missing, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
