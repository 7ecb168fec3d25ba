/*
 * Wraps R.layout.activity_use_help, whose root is a LinearLayout, together with nine required
 * child views. These are several LinearLayouts, a ShapeableLinearLayout, a RecyclerView, two
 * TextViews plus feedback, and a TopBarView. inflate creates the view tree and passes its root to
 * bind. bind resolves the nine ids one after another and builds the instance only if all of them
 * are found. Unlike most bindings in this package, both the root field and getRoot are typed
 * LinearLayout, because bind casts the root to that class.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

/**
 * Creation goes only through bind, by way of the private constructor, so every instance holds nine
 * non-null views.
 */
public final class ActivityUseHelpBinding implements ViewBinding {
  /**
   * A LinearLayout, not a ConstraintLayout; code that needs the root's layout parameters or type
   * must match this.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clDeviceFaq;

  @NonNull
  public final RecyclerView devices;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final LinearLayout llAppFaq;

  /**
   * Its class comes from the lib_widget library; bind would fail with a ClassCastException at its
   * generic return if the view with this id were not a ShapeableLinearLayout.
   */
  @NonNull
  public final ShapeableLinearLayout llFaqType;

  @NonNull
  public final LinearLayout llOtherFaq;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvDeviceFaq;

  @NonNull
  public final TextView tvFaqType;

  /**
   * Assigns all ten references without checks; bind has already ensured that they are non-null.
   */
  private ActivityUseHelpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clDeviceFaq, @NonNull RecyclerView devices, @NonNull TextView feedback,
      @NonNull LinearLayout llAppFaq, @NonNull ShapeableLinearLayout llFaqType,
      @NonNull LinearLayout llOtherFaq, @NonNull TopBarView toolbar, @NonNull TextView tvDeviceFaq,
      @NonNull TextView tvFaqType) {
    this.rootView = rootView;
    this.clDeviceFaq = clDeviceFaq;
    this.devices = devices;
    this.feedback = feedback;
    this.llAppFaq = llAppFaq;
    this.llFaqType = llFaqType;
    this.llOtherFaq = llOtherFaq;
    this.toolbar = toolbar;
    this.tvDeviceFaq = tvDeviceFaq;
    this.tvFaqType = tvFaqType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root for bind; with true it
    // would return the parent, and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_use_help, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseHelpBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first lookup that fails breaks out with id still set to its value, and only that view is
    // reported.
    missingId: {
      id = R.id.cl_device_faq;
      // Searches rootView's descendants and returns null on a miss; with nine checks in this
      // order, a layout missing both feedback and tv_faq_type reports only feedback.
      LinearLayout clDeviceFaq = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceFaq == null) {
        break missingId;
      }

      id = R.id.devices;
      RecyclerView devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.ll_app_faq;
      LinearLayout llAppFaq = ViewBindings.findChildViewById(rootView, id);
      if (llAppFaq == null) {
        break missingId;
      }

      id = R.id.ll_faq_type;
      // The declared type here drives the cast inside findChildViewById, so a view of another
      // class with this id throws ClassCastException instead of returning null.
      ShapeableLinearLayout llFaqType = ViewBindings.findChildViewById(rootView, id);
      if (llFaqType == null) {
        break missingId;
      }

      id = R.id.ll_other_faq;
      LinearLayout llOtherFaq = ViewBindings.findChildViewById(rootView, id);
      if (llOtherFaq == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_device_faq;
      TextView tvDeviceFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFaq == null) {
        break missingId;
      }

      id = R.id.tv_faq_type;
      TextView tvFaqType = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityUseHelpBinding((LinearLayout) rootView, clDeviceFaq, devices, feedback,
          llAppFaq, llFaqType, llOtherFaq, toolbar, tvDeviceFaq, tvFaqType);
    }
    // Reached only by a break; the resource name of the failing id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
