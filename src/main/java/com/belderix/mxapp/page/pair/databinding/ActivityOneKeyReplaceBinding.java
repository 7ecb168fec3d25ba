/*
 * Gives typed access to the activity_one_key_replace layout: the replace button, the toolbar and
 * two nested pairing item bindings. Both inflate overloads load the layout and pass its root to
 * bind, which looks up each required child once and throws if one is absent, so every field of a
 * built instance is non-null.
 */
package com.belderix.mxapp.page.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ProgressButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.pair.R;

public final class ActivityOneKeyReplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton btnReplace;

  /**
   * Holds the binding that bind builds over the included child view, so that item's own children
   * are reached through it.
   */
  @NonNull
  public final ItemPairingBinding layoutNew;

  @NonNull
  public final ItemPairingBinding layoutOld;

  @NonNull
  public final TopBarView toolbar;

  private ActivityOneKeyReplaceBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton btnReplace, @NonNull ItemPairingBinding layoutNew,
      @NonNull ItemPairingBinding layoutOld, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.btnReplace = btnReplace;
    this.layoutNew = layoutNew;
    this.layoutOld = layoutOld;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for the root; attaching
    // happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_one_key_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyReplaceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view in
    // the order btn_replace, layout_new, layout_old, toolbar.
    missingId: {
      id = R.id.btn_replace;
      ProgressButton btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.layout_new;
      View layoutNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutNew == null) {
        break missingId;
      }
      ItemPairingBinding binding_layoutNew = ItemPairingBinding.bind(layoutNew);

      id = R.id.layout_old;
      View layoutOld = ViewBindings.findChildViewById(rootView, id);
      if (layoutOld == null) {
        break missingId;
      }
      ItemPairingBinding binding_layoutOld = ItemPairingBinding.bind(layoutOld);

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type fails here with a
      // ClassCastException.
      return new ActivityOneKeyReplaceBinding((LinearLayout) rootView, btnReplace,
          binding_layoutNew, binding_layoutOld, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
