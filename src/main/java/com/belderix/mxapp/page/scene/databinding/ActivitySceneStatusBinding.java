/*
 * Gives typed access to the activity_scene_status layout: an empty-state view, a NestedScrollView,
 * a RecyclerView, a toolbar and a text view under a LinearLayout root. inflate builds the tree and
 * defers to bind. bind resolves the five ids in declaration order and returns a binding only when
 * all are present; otherwise it throws a NullPointerException carrying the missing id's resource
 * name.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.scene.R;

public final class ActivitySceneStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final NestedScrollView list;

  @NonNull
  public final RecyclerView rvExpiredScene;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvExpiredScene;

  private ActivitySceneStatusBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyView, @NonNull NestedScrollView list,
      @NonNull RecyclerView rvExpiredScene, @NonNull TopBarView toolbar,
      @NonNull TextView tvExpiredScene) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.list = list;
    this.rvExpiredScene = rvExpiredScene;
    this.toolbar = toolbar;
    this.tvExpiredScene = tvExpiredScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not create layout params from the root's XML layout
    // attributes, and nothing is attached. The caller supplies those params when it adds getRoot()
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scene_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw after this block, and the success path leaves only
    // through the return, so the throw runs only when a required view is absent.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list;
      NestedScrollView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.rv_expired_scene;
      RecyclerView rvExpiredScene = ViewBindings.findChildViewById(rootView, id);
      if (rvExpiredScene == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_expired_scene;
      TextView tvExpiredScene = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredScene == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed. A root that is not a
      // LinearLayout fails here with a ClassCastException rather than the missing-view error.
      return new ActivitySceneStatusBinding((LinearLayout) rootView, emptyView, list,
          rvExpiredScene, toolbar, tvExpiredScene);
    }
    // getResourceName turns the numeric id into its full resource name, for example the name of
    // rv_expired_scene when that list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
