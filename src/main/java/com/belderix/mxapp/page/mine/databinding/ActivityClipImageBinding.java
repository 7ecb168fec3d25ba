/*
 * inflate builds the activity_clip_image layout, and bind resolves the ClipImageView and two
 * TextViews by ID. The private constructor stores them together with the FrameLayout root. Every
 * lookup must succeed, or bind throws before any holder exists.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.mine.R;
import com.belderix.mxapp.page.mine.widget.ClipImageView;

/**
 * Holds typed references to the views of the avatar crop screen layout.
 */
public final class ActivityClipImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClipImageView clipView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView ivOk;

  private ActivityClipImageBinding(@NonNull FrameLayout rootView, @NonNull ClipImageView clipView,
      @NonNull TextView ivBack, @NonNull TextView ivOk) {
    this.rootView = rootView;
    this.clipView = clipView;
    this.ivBack = ivBack;
    this.ivOk = ivOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_clip_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClipImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order clip_view, iv_back, iv_ok. The first one that returns null ends
      // the block, with id set to that view.
      id = R.id.clip_view;
      ClipImageView clipView = ViewBindings.findChildViewById(rootView, id);
      if (clipView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      TextView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      return new ActivityClipImageBinding((FrameLayout) rootView, clipView, ivBack, ivOk);
    }
    // getResourceName turns the numeric ID into its full package:type/name string, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
