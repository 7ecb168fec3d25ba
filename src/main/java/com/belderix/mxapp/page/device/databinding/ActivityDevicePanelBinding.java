/*
 * Binds the activity_device_panel layout, a LinearLayout root holding a DWebView and a
 * ProgressBar. inflate builds the tree and hands it to bind, which returns a binding only after
 * both children are found, so neither public field is ever null.
 */
package com.belderix.mxapp.page.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.device.R;

import wendu.lib_dsbridge.DWebView;

public final class ActivityDevicePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DWebView panelWebview;

  @NonNull
  public final ProgressBar progressWebpayer;

  private ActivityDevicePanelBinding(@NonNull LinearLayout rootView,
      @NonNull DWebView panelWebview, @NonNull ProgressBar progressWebpayer) {
    this.rootView = rootView;
    this.panelWebview = panelWebview;
    this.progressWebpayer = progressWebpayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run panel_webview, then progress_webpayer, and stop at the first miss, leaving that
    // view's id in id.
    missingId: {
      id = R.id.panel_webview;
      DWebView panelWebview = ViewBindings.findChildViewById(rootView, id);
      if (panelWebview == null) {
        break missingId;
      }

      id = R.id.progress_webpayer;
      ProgressBar progressWebpayer = ViewBindings.findChildViewById(rootView, id);
      if (progressWebpayer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityDevicePanelBinding((LinearLayout) rootView, panelWebview,
          progressWebpayer);
    }
    // Maps the missing id to its resource name, so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
