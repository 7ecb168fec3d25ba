/*
 * Maps the layout_action_enum_v2 layout, rooted at a LinearLayout, to a RecyclerView, a
 * ConstraintLayout, two text views and a plain View. inflate builds the tree and hands its root to
 * bind. bind finds the five children by id, stops at the first one it cannot find and throws with
 * that id's name, or returns a holder whose references stay fixed.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class LayoutActionEnumV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ability;

  @NonNull
  public final ConstraintLayout clProperty;

  @NonNull
  public final TextView enumName;

  @NonNull
  public final TextView propertyName;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View valueState;

  private LayoutActionEnumV2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ability, @NonNull ConstraintLayout clProperty,
      @NonNull TextView enumName, @NonNull TextView propertyName, @NonNull View valueState) {
    this.rootView = rootView;
    this.ability = ability;
    this.clProperty = clProperty;
    this.enumName = enumName;
    this.propertyName = propertyName;
    this.valueState = valueState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionEnumV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionEnumV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by addView below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_action_enum_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionEnumV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before every lookup; it is the only state carried out of the labeled
      // block to the error path.
      id = R.id.ability;
      RecyclerView ability = ViewBindings.findChildViewById(rootView, id);
      if (ability == null) {
        break missingId;
      }

      id = R.id.cl_property;
      ConstraintLayout clProperty = ViewBindings.findChildViewById(rootView, id);
      if (clProperty == null) {
        break missingId;
      }

      id = R.id.enum_name;
      TextView enumName = ViewBindings.findChildViewById(rootView, id);
      if (enumName == null) {
        break missingId;
      }

      id = R.id.property_name;
      TextView propertyName = ViewBindings.findChildViewById(rootView, id);
      if (propertyName == null) {
        break missingId;
      }

      id = R.id.value_state;
      // Requesting View means any widget type carrying this id satisfies the lookup.
      View valueState = ViewBindings.findChildViewById(rootView, id);
      if (valueState == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all five lookups; a root of another type fails here
      // with ClassCastException.
      return new LayoutActionEnumV2Binding((LinearLayout) rootView, ability, clProperty, enumName,
          propertyName, valueState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
