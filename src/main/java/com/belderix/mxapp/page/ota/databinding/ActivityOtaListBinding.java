/*
 * Holds typed references to the activity_ota_list screen's views under a LinearLayout root: a
 * ConstraintLayout container, an EmptyView, a RecyclerView and a TopBarView. Both inflate
 * overloads build the tree and hand its root to bind, which callers may also use on a view they
 * inflated themselves. bind fills all four fields or throws, so a binding object never carries a
 * missing view.
 */
package com.belderix.mxapp.page.ota.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.ota.R;

public final class ActivityOtaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clOtaList;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView otaList;

  @NonNull
  public final TopBarView toolbar;

  private ActivityOtaListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clOtaList, @NonNull EmptyView emptyView,
      @NonNull RecyclerView otaList, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.clOtaList = clOtaList;
    this.emptyView = emptyView;
    this.otaList = otaList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating rather than by the inflater, so inflate always
    // returns the layout root itself, and bind receives a view the LinearLayout cast holds for.
    View root = inflater.inflate(R.layout.activity_ota_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first null, skipping the constructor and falling
    // through to the throw.
    missingId: {
      id = R.id.cl_ota_list;
      ConstraintLayout clOtaList = ViewBindings.findChildViewById(rootView, id);
      if (clOtaList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ota_list;
      RecyclerView otaList = ViewBindings.findChildViewById(rootView, id);
      if (otaList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityOtaListBinding((LinearLayout) rootView, clOtaList, emptyView, otaList,
          toolbar);
    }
    // A missing empty_view, for example, gives a message ending in :id/empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
