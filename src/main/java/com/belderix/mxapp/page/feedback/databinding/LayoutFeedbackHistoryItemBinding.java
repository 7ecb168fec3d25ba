/*
 * Ties the feedback history item content layout to typed fields: a ConstraintLayout root with
 * feedbackType and title text views and a plain View, viewRedPoint. bind finds feedback_type,
 * title and view_red_point in that order and constructs the binding only when all are present.
 * Otherwise it throws a NullPointerException with the first missing id's resource name.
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

public final class LayoutFeedbackHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackType;

  @NonNull
  public final TextView title;

  /**
   * Held as a plain View, so any view type under view_red_point satisfies the lookup.
   */
  @NonNull
  public final View viewRedPoint;

  private LayoutFeedbackHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackType, @NonNull TextView title, @NonNull View viewRedPoint) {
    this.rootView = rootView;
    this.feedbackType = feedbackType;
    this.title = title;
    this.viewRedPoint = viewRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the root bind expects; a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_feedback_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedback_type;
      TextView feedbackType = ViewBindings.findChildViewById(rootView, id);
      if (feedbackType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_red_point;
      View viewRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewRedPoint == null) {
        break missingId;
      }

      return new LayoutFeedbackHistoryItemBinding((ConstraintLayout) rootView, feedbackType, title,
          viewRedPoint);
    }
    // Reached by a break with id set to the failed lookup; for example, a missing title yields its
    // name and view_red_point is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
