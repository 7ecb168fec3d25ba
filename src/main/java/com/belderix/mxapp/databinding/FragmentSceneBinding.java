/*
 * Binds the fragment_scene layout to typed view fields, with a SwipeRefreshLayout root that also
 * fills the refresh field. Either inflate path ends in bind, which checks each required child in
 * order and turns the first absent one into a NullPointerException naming its resource, so callers
 * never get a partly filled binding. The same bind serves callers that already hold an inflated
 * tree, so every path applies the same checks.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.ShapeableButton;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView invalidSceneDesc;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final ShapeableLinearLayout llHasBadScenes;

  /**
   * Same object as rootView; bind fills it by cast, not by lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvAutoScene;

  @NonNull
  public final ShapeableButton tvAdd;

  @NonNull
  public final TextView tvMyTimer;

  private FragmentSceneBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView invalidSceneDesc, @NonNull LinearLayout layoutAdd,
      @NonNull ShapeableLinearLayout llHasBadScenes, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvAutoScene, @NonNull ShapeableButton tvAdd,
      @NonNull TextView tvMyTimer) {
    this.rootView = rootView;
    this.invalidSceneDesc = invalidSceneDesc;
    this.layoutAdd = layoutAdd;
    this.llHasBadScenes = llHasBadScenes;
    this.refresh = refresh;
    this.rvAutoScene = rvAutoScene;
    this.tvAdd = tvAdd;
    this.tvMyTimer = tvMyTimer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no container layout params; the three-argument form supplies
    // a parent for those.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach forced off gives the root the parent's layout params,
    // while adding it stays under the flag below.
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    // A true flag with a null parent fails at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // Six child ids are checked here; the refresh cast sits between the ll_has_bad_scenes and
    // rv_auto_scene checks, matching the constructor's parameter order, and it leaves id
    // unchanged.
    missingId: {
      id = R.id.invalid_scene_desc;
      TextView invalidSceneDesc = ViewBindings.findChildViewById(rootView, id);
      if (invalidSceneDesc == null) {
        break missingId;
      }

      id = R.id.layout_add;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.ll_has_bad_scenes;
      ShapeableLinearLayout llHasBadScenes = ViewBindings.findChildViewById(rootView, id);
      if (llHasBadScenes == null) {
        break missingId;
      }

      // A root that is not a SwipeRefreshLayout throws ClassCastException here, after the first
      // three children were found but before the rest are checked.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      id = R.id.rv_auto_scene;
      RecyclerView rvAutoScene = ViewBindings.findChildViewById(rootView, id);
      if (rvAutoScene == null) {
        break missingId;
      }

      id = R.id.tv_add;
      ShapeableButton tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_my_timer;
      TextView tvMyTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTimer == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view, which keeps each NonNull field non-null.
      return new FragmentSceneBinding((SwipeRefreshLayout) rootView, invalidSceneDesc, layoutAdd,
          llHasBadScenes, refresh, rvAutoScene, tvAdd, tvMyTimer);
    }
    // A tree lacking only tv_my_timer passes five checks, leaves id at R.id.tv_my_timer, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
