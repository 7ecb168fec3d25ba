/*
 * Binds the activity_device_scene layout, whose ConstraintLayout root holds the app's EmptyView, a
 * RecyclerView and a TopBarView toolbar. Inflating or binding goes through bind, which fetches the
 * three children in a fixed order and throws a NullPointerException naming the first one not
 * found. The binding keeps final references, so a caller looks up each view only once.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;

public final class ActivityDeviceSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The app's EmptyView class; the lookup casts to it, so a view with id empty_view of another
   * type fails with a ClassCastException.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvAutoScene;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Only bind calls this constructor, after every reference has been checked as non-null.
   */
  private ActivityDeviceSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvAutoScene,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvAutoScene = rvAutoScene;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no LayoutParams from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only guides LayoutParams creation. Adding to it is done manually,
    // and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_device_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSceneBinding bind(@NonNull View rootView) {
    // The order is empty_view, rv_auto_scene, then toolbar. For example, with empty_view present
    // and rv_auto_scene absent, id stays on rv_auto_scene and the toolbar is never checked.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_auto_scene;
      RecyclerView rvAutoScene = ViewBindings.findChildViewById(rootView, id);
      if (rvAutoScene == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other class throws here.
      return new ActivityDeviceSceneBinding((ConstraintLayout) rootView, emptyView, rvAutoScene,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
