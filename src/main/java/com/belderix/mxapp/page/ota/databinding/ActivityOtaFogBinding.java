/*
 * Holds typed references to the seven views of the activity_ota_fog screen under a LinearLayout
 * root, among them a ProgressButton and a TopBarView. inflate turns the layout into views and
 * passes the root to bind. bind finds each child by ID, checks it is present and returns one
 * object holding them all. A missing ID ends the lookups with a NullPointerException that names
 * it.
 */
package com.belderix.mxapp.page.ota.databinding;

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

import com.belderix.mxapp.base.widget.ProgressButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.ota.R;

public final class ActivityOtaFogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton btnNext;

  @NonNull
  public final TextView newVersionDesc;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productVersion;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvUpgrading;

  private ActivityOtaFogBinding(@NonNull LinearLayout rootView, @NonNull ProgressButton btnNext,
      @NonNull TextView newVersionDesc, @NonNull ImageView productImage,
      @NonNull TextView productName, @NonNull TextView productVersion,
      @NonNull TopBarView toolbar, @NonNull TextView tvUpgrading) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.newVersionDesc = newVersionDesc;
    this.productImage = productImage;
    this.productName = productName;
    this.productVersion = productVersion;
    this.toolbar = toolbar;
    this.tvUpgrading = tvUpgrading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaFogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the root's layout_ attributes
    // have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaFogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ota_fog, parent, false);
    // A true flag needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaFogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID that came back null.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById is generic, so if the view under btn_next is not a ProgressButton, this
      // assignment throws ClassCastException rather than yielding null.
      ProgressButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.new_version_desc;
      TextView newVersionDesc = ViewBindings.findChildViewById(rootView, id);
      if (newVersionDesc == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_version;
      TextView productVersion = ViewBindings.findChildViewById(rootView, id);
      if (productVersion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_upgrading;
      TextView tvUpgrading = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrading == null) {
        break missingId;
      }

      // The root is cast, not looked up, since the lookups only search below it.
      return new ActivityOtaFogBinding((LinearLayout) rootView, btnNext, newVersionDesc,
          productImage, productName, productVersion, toolbar, tvUpgrading);
    }
    // Only the first missing ID in this order is reported; once that view is present, the next
    // missing one, if any, is reported instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
