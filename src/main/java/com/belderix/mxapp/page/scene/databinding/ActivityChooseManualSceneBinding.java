/*
 * Gives typed access to the activity_choose_manual_scene layout: a LinearLayout root with two
 * RecyclerViews, two TextViews, a button, an EmptyView, a toolbar and a FrameLayout. Callers go
 * through inflate or bind. bind finds each child and throws naming the first absent id; otherwise
 * it builds the instance, so all eight public fields are non-null once returned. The fields are
 * final, so the views an instance points at never change after construction.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.scene.R;

public final class ActivityChooseManualSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableButton btnNext;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout layoutCreate;

  @NonNull
  public final RecyclerView listIn;

  @NonNull
  public final RecyclerView listOut;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvIn;

  @NonNull
  public final TextView tvOut;

  /**
   * Only bind calls this, after all eight lookups returned non-null, so no argument is null here.
   */
  private ActivityChooseManualSceneBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableButton btnNext, @NonNull EmptyView emptyView,
      @NonNull FrameLayout layoutCreate, @NonNull RecyclerView listIn,
      @NonNull RecyclerView listOut, @NonNull TopBarView toolbar, @NonNull TextView tvIn,
      @NonNull TextView tvOut) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.emptyView = emptyView;
    this.layoutCreate = layoutCreate;
    this.listIn = listIn;
    this.listOut = listOut;
    this.toolbar = toolbar;
    this.tvIn = tvIn;
    this.tvOut = tvOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseManualSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout parameters generated from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseManualSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attachToRoot false keeps the root as the return
    // value; attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_choose_manual_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseManualSceneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    // Lookups run in alphabetical id order, so when several are missing only the first is
    // reported; with both tv_in and tv_out absent, id ends as R.id.tv_in and that name is thrown.
    missingId: {
      id = R.id.btn_next;
      ShapeableButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_create;
      FrameLayout layoutCreate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreate == null) {
        break missingId;
      }

      id = R.id.list_in;
      RecyclerView listIn = ViewBindings.findChildViewById(rootView, id);
      if (listIn == null) {
        break missingId;
      }

      id = R.id.list_out;
      RecyclerView listOut = ViewBindings.findChildViewById(rootView, id);
      if (listOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_in;
      TextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tv_out;
      TextView tvOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for instance when
      // bind is handed the root of another layout.
      return new ActivityChooseManualSceneBinding((LinearLayout) rootView, btnNext, emptyView,
          layoutCreate, listIn, listOut, toolbar, tvIn, tvOut);
    }
    // getResourceName yields the package:type/entry form, so a missing list_out reads as the
    // prefix followed by <package>:id/list_out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
