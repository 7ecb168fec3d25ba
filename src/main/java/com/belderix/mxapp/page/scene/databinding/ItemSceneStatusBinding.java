/*
 * Wraps the item_scene_status layout, rooted at a ShapeableLinearLayout, in a holder with four
 * typed child views, including a ShapeableButton and a MarqueeTextView. Both inflate overloads
 * finish in bind, which resolves each child by id and throws if any is absent, so a holder exists
 * only when the layout is complete.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.base.widget.MarqueeTextView;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.page.scene.R;

public final class ItemSceneStatusBinding implements ViewBinding {
  @NonNull
  private final ShapeableLinearLayout rootView;

  @NonNull
  public final ShapeableButton btnNext;

  @NonNull
  public final ImageView sceneIcon;

  @NonNull
  public final MarqueeTextView tvSceneDesc;

  @NonNull
  public final TextView tvSceneName;

  private ItemSceneStatusBinding(@NonNull ShapeableLinearLayout rootView,
      @NonNull ShapeableButton btnNext, @NonNull ImageView sceneIcon,
      @NonNull MarqueeTextView tvSceneDesc, @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.sceneIcon = sceneIcon;
    this.tvSceneDesc = tvSceneDesc;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public ShapeableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root pick up layout params; the
    // addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_scene_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If btn_next is missing the method breaks out at once, and the remaining three ids are
      // never looked up.
      id = R.id.btn_next;
      ShapeableButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Each binding searches only beneath its own root, so an id name shared with another
      // layout's binding does not mix up their views.
      id = R.id.scene_icon;
      ImageView sceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (sceneIcon == null) {
        break missingId;
      }

      id = R.id.tv_scene_desc;
      MarqueeTextView tvSceneDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneDesc == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      return new ItemSceneStatusBinding((ShapeableLinearLayout) rootView, btnNext, sceneIcon,
          tvSceneDesc, tvSceneName);
    }
    // The message uses the full resource name in package:id/entry form, so a crash log points at
    // the exact view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
