/*
 * Wraps the activity_location layout: a keyword EditText, a RecyclerView for the location list and
 * the top bar, all under a ConstraintLayout root. Callers either inflate, which inflates and then
 * binds, or bind a view they already have. Both paths reach the private constructor only when all
 * three children were found.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.home.R;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText keyword;

  /**
   * No adapter is set here; the owner of the binding must attach one before the list shows rows.
   */
  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final TopBarView toolbar;

  private ActivityLocationBinding(@NonNull ConstraintLayout rootView, @NonNull EditText keyword,
      @NonNull RecyclerView locationList, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.keyword = keyword;
    this.locationList = locationList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the layout root rather than parent;
    // adding to parent follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run keyword, location_list, toolbar; if two are missing, the error names the earlier
    // one.
    missingId: {
      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.location_list;
      RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLocationBinding((ConstraintLayout) rootView, keyword, locationList,
          toolbar);
    }
    // Resolves the failed ID to its resource name; it throws Resources.NotFoundException if the ID
    // itself is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
