/*
 * Binds the dialog_bottom layout: a title, a RecyclerView of actions and a cancel text inside a
 * LinearLayout root. The root is exposed twice, once through getRoot() via the private rootView_
 * field and once as the public rootView field. bind fills both with the same object. inflate
 * delegates to bind, which throws naming the first child id it cannot find.
 */
package com.belderix.mxapp.base.databinding;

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

import com.belderix.mxapp.base.R;

public final class DialogBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView cancel;

  /**
   * Refers to the root itself, not a child: bind passes the same cast root view for this field and
   * for rootView_, so the two are always one object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final TextView title;

  private DialogBottomBinding(@NonNull LinearLayout rootView_, @NonNull TextView cancel,
      @NonNull LinearLayout rootView, @NonNull RecyclerView rvActions, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.cancel = cancel;
    this.rootView = rootView;
    this.rvActions = rvActions;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; getRoot() must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater; attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the code after the block can name whichever view was
    // missing.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root needs no lookup, since it is the view passed in, so no missing-id check exists
      // for it; a non-LinearLayout root fails here with ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.rv_actions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The first argument becomes rootView_ and the local rootView_ becomes the public rootView
      // field, both being the same cast root view.
      return new DialogBottomBinding((LinearLayout) rootView, cancel, rootView_, rvActions, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
