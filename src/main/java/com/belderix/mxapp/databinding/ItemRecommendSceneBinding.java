/*
 * Binds item_recommend_scene, whose root is a ShapeableConstraintLayout, to typed fields for two
 * image buttons, an icon, a name text and a scrolling description text. inflate builds the tree
 * and bind checks five child ids in order, building the object only when all are present. A
 * missing child stops the checks and becomes a NullPointerException naming its resource, while a
 * child of the wrong class fails its typed assignment with ClassCastException.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableConstraintLayout;
import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.MarqueeTextView;

public final class ItemRecommendSceneBinding implements ViewBinding {
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView ivAdd;

  /**
   * The view under recommend_scene_desc must be a MarqueeTextView or subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final MarqueeTextView recommendSceneDesc;

  @NonNull
  public final ImageView recommendSceneIcon;

  @NonNull
  public final TextView recommendSceneName;

  private ItemRecommendSceneBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull ImageView btnAdd, @NonNull ImageView ivAdd,
      @NonNull MarqueeTextView recommendSceneDesc, @NonNull ImageView recommendSceneIcon,
      @NonNull TextView recommendSceneName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivAdd = ivAdd;
    this.recommendSceneDesc = recommendSceneDesc;
    this.recommendSceneIcon = recommendSceneIcon;
    this.recommendSceneName = recommendSceneName;
  }

  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach forced off gives layout params only; the view is added
    // below when the flag is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recommend_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendSceneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // Example: with btn_add, iv_add and recommend_scene_desc present but recommend_scene_icon
    // absent, id becomes R.id.recommend_scene_icon, the fourth check breaks, and
    // recommend_scene_name is never looked up.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.recommend_scene_desc;
      MarqueeTextView recommendSceneDesc = ViewBindings.findChildViewById(rootView, id);
      if (recommendSceneDesc == null) {
        break missingId;
      }

      id = R.id.recommend_scene_icon;
      ImageView recommendSceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendSceneIcon == null) {
        break missingId;
      }

      id = R.id.recommend_scene_name;
      TextView recommendSceneName = ViewBindings.findChildViewById(rootView, id);
      if (recommendSceneName == null) {
        break missingId;
      }

      // The root cast to ShapeableConstraintLayout runs only after all five lookups succeed, so a
      // root of another type throws ClassCastException here.
      return new ItemRecommendSceneBinding((ShapeableConstraintLayout) rootView, btnAdd, ivAdd,
          recommendSceneDesc, recommendSceneIcon, recommendSceneName);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
