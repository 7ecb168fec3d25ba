/*
 * Gives typed references to the dialog_qrcode layout: a close image, the QR image, and five
 * TextViews for title, description, expiry note, refresh and scan hint. bind finds all of them
 * once beneath a ConstraintLayout root and stores them in final fields. Nothing here loads the
 * image, sets texts or wires clicks; the holder of the binding does that through these fields.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.home.R;

public final class DialogQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Shows whatever the layout declares until a caller sets an image on it.
   */
  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExpireDesc;

  /**
   * A TextView rather than a button; any refresh behaviour comes from a click listener the caller
   * attaches.
   */
  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvScanUse;

  @NonNull
  public final TextView tvTitle;

  private DialogQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView ivQrcode, @NonNull TextView tvDesc, @NonNull TextView tvExpireDesc,
      @NonNull TextView tvRefresh, @NonNull TextView tvScanUse, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.close = close;
    this.ivQrcode = ivQrcode;
    this.tvDesc = tvDesc;
    this.tvExpireDesc = tvExpireDesc;
    this.tvRefresh = tvRefresh;
    this.tvScanUse = tvScanUse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into LayoutParams until the
    // view is placed in a container such as a dialog window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Seven lookups run in the order close, iv_qrcode, tv_desc, tv_expire_desc, tv_refresh,
    // tv_scan_use, tv_title. The first null carries its id out of the block.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expire_desc;
      TextView tvExpireDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDesc == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_scan_use;
      TextView tvScanUse = ViewBindings.findChildViewById(rootView, id);
      if (tvScanUse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogQrcodeBinding((ConstraintLayout) rootView, close, ivQrcode, tvDesc,
          tvExpireDesc, tvRefresh, tvScanUse, tvTitle);
    }
    // Builds the message from the resource name; a missing tv_title, for instance, is reported by
    // its full name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
