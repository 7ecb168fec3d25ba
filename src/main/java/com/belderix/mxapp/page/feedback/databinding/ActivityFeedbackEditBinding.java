/*
 * Maps the activity_feedback_edit layout to typed fields: a LinearLayout root, the toolbar, the
 * feedback EditText, a count TextView, a content TextView, an image RecyclerView and a
 * ShapeableButton for submit. bind checks the six children in a fixed order and either returns a
 * fully populated binding or throws a NullPointerException naming the first absent ID.
 */
package com.belderix.mxapp.page.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.feedback.R;

public final class ActivityFeedbackEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final TextView feedbackContent;

  @NonNull
  public final RecyclerView imgList;

  /**
   * Typed as the app's ShapeableButton, so the layout must declare that class under submit or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeableButton submit;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvCount;

  private ActivityFeedbackEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etFeedback,
      @NonNull TextView feedbackContent, @NonNull RecyclerView imgList,
      @NonNull ShapeableButton submit, @NonNull TopBarView toolbar, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.etFeedback = etFeedback;
    this.feedbackContent = feedbackContent;
    this.imgList = imgList;
    this.submit = submit;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind always gets a view the inflater left unattached; the separate addView honours
    // attachToParent, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and the ID assigned just before it is what the
    // message below reports. A layout missing tv_count passes the first five checks and fails on
    // the sixth.
    missingId: {
      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      TextView feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.img_list;
      RecyclerView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.submit;
      ShapeableButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Root cast to LinearLayout; a different root type in the layout throws ClassCastException
      // here rather than a missing-view error.
      return new ActivityFeedbackEditBinding((LinearLayout) rootView, etFeedback, feedbackContent,
          imgList, submit, toolbar, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
