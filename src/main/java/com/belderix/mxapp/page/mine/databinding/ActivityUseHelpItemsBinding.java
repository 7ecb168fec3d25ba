/*
 * Binds R.layout.activity_use_help_items into an object with a RecyclerView, an EmptyView and a
 * TopBarView under a ConstraintLayout root. Either inflate overload inflates the layout and
 * delegates to bind. bind checks the three ids in order. It throws a NullPointerException that
 * names the first one missing, and otherwise returns the filled-in instance.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

/**
 * Only bind creates instances, so every field has already been checked for null.
 */
public final class ActivityUseHelpItemsBinding implements ViewBinding {
  /**
   * Exposed through getRoot; stored as ConstraintLayout to match bind's cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView faqItem;

  @NonNull
  public final EmptyView layoutEmpty;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Assigns the views as given, relying on bind's null checks.
   */
  private ActivityUseHelpItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView faqItem, @NonNull EmptyView layoutEmpty, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.faqItem = faqItem;
    this.layoutEmpty = layoutEmpty;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseHelpItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseHelpItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that bind gets the layout root rather than the parent; attaching is done
    // separately when requested.
    View root = inflater.inflate(R.layout.activity_use_help_items, parent, false);
    if (attachToParent) {
      // A null parent together with a true attachToParent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseHelpItemsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id holding the view that was not found, and the code after the block uses
    // it for the message.
    missingId: {
      id = R.id.faq_item;
      // Returns null when no view below rootView has this id; faq_item is checked first, so it is
      // reported whenever it is missing.
      RecyclerView faqItem = ViewBindings.findChildViewById(rootView, id);
      if (faqItem == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      EmptyView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityUseHelpItemsBinding((ConstraintLayout) rootView, faqItem, layoutEmpty,
          toolbar);
    }
    // Reached only after a failed lookup; turns that id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
