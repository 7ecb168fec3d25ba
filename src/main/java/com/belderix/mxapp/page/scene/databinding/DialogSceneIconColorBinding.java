/*
 * Gives typed access to the dialog_scene_icon_color layout: two RecyclerViews with the color_list
 * and icon_list IDs, and the tv_color and tv_icon text views. inflate hands the inflated root to
 * bind, which looks each child up by ID and only constructs the binding once all four were found.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class DialogSceneIconColorBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to LinearLayout and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final RecyclerView iconList;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvIcon;

  private DialogSceneIconColorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView colorList, @NonNull RecyclerView iconList, @NonNull TextView tvColor,
      @NonNull TextView tvIcon) {
    this.rootView = rootView;
    this.colorList = colorList;
    this.iconList = iconList;
    this.tvColor = tvColor;
    this.tvIcon = tvIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneIconColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneIconColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only shapes the root's layout parameters; attachToParent true
    // adds the root afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scene_icon_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneIconColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id; a null result breaks out with id still set, so the
    // exception below names exactly that view, for example tv_color when both lists are present
    // but it is not.
    missingId: {
      id = R.id.color_list;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.icon_list;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a LinearLayout.
      return new DialogSceneIconColorBinding((LinearLayout) rootView, colorList, iconList, tvColor,
          tvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
