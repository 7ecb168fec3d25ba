/*
 * Ties the feedback history item layout to typed fields: a ConstraintLayout root with a TextView
 * named data and a FeedbackHistoryItemView named feedbackHistory. Inflation ends in bind, which
 * finds data first, then feedback_history. It builds the binding only with both, and otherwise
 * throws, naming the first missing id.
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
import com.belderix.mxapp.page.feedback.widget.FeedbackHistoryItemView;

public final class ItemFeedbackHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView data;

  /**
   * A project widget, found by id like the platform views; the view under feedback_history must be
   * of this type.
   */
  @NonNull
  public final FeedbackHistoryItemView feedbackHistory;

  private ItemFeedbackHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView data,
      @NonNull FeedbackHistoryItemView feedbackHistory) {
    this.rootView = rootView;
    this.data = data;
    this.feedbackHistory = feedbackHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays unattached so that bind receives it; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.feedback_history;
      FeedbackHistoryItemView feedbackHistory = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHistory == null) {
        break missingId;
      }

      return new ItemFeedbackHistoryBinding((ConstraintLayout) rootView, data, feedbackHistory);
    }
    // Reports the id that broke out of the block: with data missing, the message names data and
    // feedback_history is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
