/*
 * Gives typed access to the views of the dialog_property_enum layout, whose root is a
 * ConstraintLayout. inflate passes the inflated root to bind, which finds five children by ID,
 * including a nested ConstraintLayout with ID rootView, then builds the binding through the
 * private constructor. The first child not found stops the lookup with a NullPointerException
 * naming it.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.MaxHeightRecyclerView;
import com.belderix.mxapp.page.scene.R;

public final class DialogPropertyEnumBinding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot; a different object from the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * A descendant found by R.id.rootView, not the root itself, since findChildViewById searches the
   * children of the given view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView rvActions;

  @NonNull
  public final TextView title;

  private DialogPropertyEnumBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull ConstraintLayout rootView,
      @NonNull MaxHeightRecyclerView rvActions, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.cancel = cancel;
    this.confirm = confirm;
    this.rootView = rootView;
    this.rvActions = rvActions;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogPropertyEnumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPropertyEnumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent for layout parameters only; addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_property_enum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPropertyEnumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Inside bind the local rootView_ is this nested layout, while the private field rootView_
      // receives the cast root; the constructor call below passes the cast root first and this
      // local fourth.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rv_actions;
      MaxHeightRecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DialogPropertyEnumBinding((ConstraintLayout) rootView, cancel, confirm, rootView_,
          rvActions, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
