/*
 * Inflates R.layout.activity_product_experience and binds its root into an object holding three
 * required child views: an EmptyView, a RecyclerView and a TopBarView. inflate creates the views
 * and always hands the result to bind. bind stops at the first id it cannot find and throws a
 * NullPointerException carrying that id's resource name.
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

public final class ActivityProductExperienceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed ConstraintLayout to match bind's cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView produceList;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Private, so bind, which has already rejected nulls, is the only caller.
   */
  private ActivityProductExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView produceList,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.produceList = produceList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the layout root rather than the
    // parent; attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.activity_product_experience, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductExperienceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break leaves id pointing at the view that was not found, and the code after the block
    // reports that id.
    missingId: {
      id = R.id.empty_view;
      // Returns null when no descendant of rootView has this id; because the checks run in order,
      // empty_view is reported first if several ids are missing.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.produce_list;
      RecyclerView produceList = ViewBindings.findChildViewById(rootView, id);
      if (produceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityProductExperienceBinding((ConstraintLayout) rootView, emptyView,
          produceList, toolbar);
    }
    // Reached only by a break; turns the numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
