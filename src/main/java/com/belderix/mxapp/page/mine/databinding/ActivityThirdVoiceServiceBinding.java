/*
 * Inflates R.layout.activity_third_voice_service and holds its three required children, an
 * EmptyView, a RecyclerView and a TopBarView, in final fields. inflate always finishes by calling
 * bind on the inflated root. bind fails fast with a NullPointerException that names the first id
 * it cannot resolve. On success the layout root comes back from getRoot as a ConstraintLayout.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

/**
 * The private constructor limits creation to bind.
 */
public final class ActivityThirdVoiceServiceBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root; read it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView rvMoreService;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Stores the views without checks; bind has already filtered out nulls.
   */
  private ActivityThirdVoiceServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView rvMoreService,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvMoreService = rvMoreService;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdVoiceServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdVoiceServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so that the returned view is the layout root handed to bind, not the
    // parent; the parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.activity_third_voice_service, parent, false);
    if (attachToParent) {
      // parent must not be null if attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdVoiceServiceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by a break keeps id set to the view that was not found.
    missingId: {
      id = R.id.empty_view;
      // Returns null if no descendant of rootView carries this id; because empty_view is checked
      // first, it is the one reported when several ids are absent.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_more_service;
      RecyclerView rvMoreService = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreService == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityThirdVoiceServiceBinding((ConstraintLayout) rootView, emptyView,
          rvMoreService, toolbar);
    }
    // Builds the error text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
