/*
 * Connects the layout_action_struct layout to code through a holder for its LinearLayout root and
 * four children. inflate creates the tree and passes the root to bind. bind also serves views
 * inflated elsewhere; it looks up each child by id and throws on the first absent one instead of
 * returning partial results.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class LayoutActionStructBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clProperty;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView propertyName;

  @NonNull
  public final View valueState;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutActionStructBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clProperty, @NonNull LinearLayout llAction,
      @NonNull TextView propertyName, @NonNull View valueState) {
    this.rootView = rootView;
    this.clProperty = clProperty;
    this.llAction = llAction;
    this.propertyName = propertyName;
    this.valueState = valueState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionStructBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionStructBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the root being attached; attaching is left to
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_action_struct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionStructBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is saved before each lookup so the error path after the block knows which view was
      // absent.
      id = R.id.cl_property;
      ConstraintLayout clProperty = ViewBindings.findChildViewById(rootView, id);
      if (clProperty == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.property_name;
      TextView propertyName = ViewBindings.findChildViewById(rootView, id);
      if (propertyName == null) {
        break missingId;
      }

      id = R.id.value_state;
      View valueState = ViewBindings.findChildViewById(rootView, id);
      if (valueState == null) {
        break missingId;
      }

      return new LayoutActionStructBinding((LinearLayout) rootView, clProperty, llAction,
          propertyName, valueState);
    }
    // Reached only through a break; the id it names is the first of cl_property, ll_action,
    // property_name and value_state that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
