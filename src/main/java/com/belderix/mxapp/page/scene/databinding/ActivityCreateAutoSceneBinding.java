/*
 * Holds typed references into the activity_create_auto_scene layout, whose ConstraintLayout root
 * carries two RecyclerViews, two TextViews, four CreateSceneItemView rows, a ShapeableButton, a
 * FrameLayout and a toolbar. Control enters through either inflate overload, which inflates the
 * tree and hands the root to bind. bind resolves all eleven children before calling the private
 * constructor and throws otherwise. Because the constructor is private and the fields final, every
 * instance a caller receives has eleven non-null views fixed for its lifetime.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.scene.R;
import com.belderix.mxapp.page.scene.widget.CreateSceneItemView;

public final class ActivityCreateAutoSceneBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableButton btnCreate;

  @NonNull
  public final CreateSceneItemView iconStyle;

  @NonNull
  public final FrameLayout layoutCreate;

  @NonNull
  public final CreateSceneItemView layoutMoreSetting;

  @NonNull
  public final RecyclerView rvAction;

  @NonNull
  public final RecyclerView rvTrigger;

  @NonNull
  public final CreateSceneItemView sceneName;

  @NonNull
  public final CreateSceneItemView sceneRoom;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTrigger;

  /**
   * Reached only from bind, after each of the eleven lookups returned non-null.
   */
  private ActivityCreateAutoSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableButton btnCreate, @NonNull CreateSceneItemView iconStyle,
      @NonNull FrameLayout layoutCreate, @NonNull CreateSceneItemView layoutMoreSetting,
      @NonNull RecyclerView rvAction, @NonNull RecyclerView rvTrigger,
      @NonNull CreateSceneItemView sceneName, @NonNull CreateSceneItemView sceneRoom,
      @NonNull TopBarView toolbar, @NonNull TextView tvAction, @NonNull TextView tvTrigger) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.iconStyle = iconStyle;
    this.layoutCreate = layoutCreate;
    this.layoutMoreSetting = layoutMoreSetting;
    this.rvAction = rvAction;
    this.rvTrigger = rvTrigger;
    this.sceneName = sceneName;
    this.sceneRoom = sceneRoom;
    this.toolbar = toolbar;
    this.tvAction = tvAction;
    this.tvTrigger = tvTrigger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAutoSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout parameters are not built
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAutoSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root instead of the parent;
    // the parent, if given, still shapes the root's layout parameters, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.activity_create_auto_scene, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAutoSceneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    // On any null lookup, break skips the return and lands on the throw with id still holding the
    // failing resource id; the checks stop at the first gap, so with scene_name and tv_trigger
    // both missing only scene_name is reported.
    missingId: {
      id = R.id.btn_create;
      ShapeableButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.icon_style;
      CreateSceneItemView iconStyle = ViewBindings.findChildViewById(rootView, id);
      if (iconStyle == null) {
        break missingId;
      }

      id = R.id.layout_create;
      FrameLayout layoutCreate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreate == null) {
        break missingId;
      }

      id = R.id.layout_more_setting;
      CreateSceneItemView layoutMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreSetting == null) {
        break missingId;
      }

      id = R.id.rv_action;
      RecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.rv_trigger;
      RecyclerView rvTrigger = ViewBindings.findChildViewById(rootView, id);
      if (rvTrigger == null) {
        break missingId;
      }

      id = R.id.scene_name;
      CreateSceneItemView sceneName = ViewBindings.findChildViewById(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      id = R.id.scene_room;
      CreateSceneItemView sceneRoom = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_trigger;
      TextView tvTrigger = ViewBindings.findChildViewById(rootView, id);
      if (tvTrigger == null) {
        break missingId;
      }

      // Casting here throws ClassCastException when rootView is not a ConstraintLayout, which
      // happens if bind is pointed at another layout's root.
      return new ActivityCreateAutoSceneBinding((ConstraintLayout) rootView, btnCreate, iconStyle,
          layoutCreate, layoutMoreSetting, rvAction, rvTrigger, sceneName, sceneRoom, toolbar,
          tvAction, tvTrigger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
