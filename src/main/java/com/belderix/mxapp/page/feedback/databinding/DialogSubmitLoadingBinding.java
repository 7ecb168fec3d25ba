/*
 * Ties the submit-loading dialog layout to typed fields: a LinearLayout root with two ImageViews,
 * loading and success, and the TextView tvDesc. Inflating goes through bind, which resolves the
 * three children in the order loading, success, tvDesc. It returns a binding only when each is
 * found, and otherwise throws a NullPointerException carrying the missing id's resource name.
 */
package com.belderix.mxapp.page.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.feedback.R;

public final class DialogSubmitLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ImageView success;

  @NonNull
  public final TextView tvDesc;

  private DialogSubmitLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView loading,
      @NonNull ImageView success, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.loading = loading;
    this.success = success;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here, so inflate returns the layout root itself and the parent only
    // shapes its layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_submit_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.success;
      ImageView success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new DialogSubmitLoadingBinding((LinearLayout) rootView, loading, success, tvDesc);
    }
    // id keeps the last id tried, which is the one that failed: with success missing, the message
    // names success and tvDesc is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
