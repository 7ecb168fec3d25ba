/*
 * Binds the views of the dialog_secverify_adapter layout, whose root is a LinearLayout, to six
 * typed public fields. inflate creates the view tree and passes it to bind. bind looks up each
 * required child in turn and creates the instance through the private constructor only when all
 * are present. The first missing child stops binding with a NullPointerException naming its id.
 */
package com.belderix.mxapp.databinding;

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

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.R;

public final class DialogSecverifyAdapterBinding implements ViewBinding {
  /**
   * Comes from a cast in bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as the shapeable linear layout from the separate widget library, so the login element in
   * the layout must be that class or a subclass.
   */
  @NonNull
  public final ShapeableLinearLayout login;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView protocol;

  private DialogSecverifyAdapterBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageView ivAgree, @NonNull ImageView ivClose, @NonNull ShapeableLinearLayout login,
      @NonNull TextView phone, @NonNull TextView protocol) {
    this.rootView = rootView;
    this.desc = desc;
    this.ivAgree = ivAgree;
    this.ivClose = ivClose;
    this.login = login;
    this.phone = phone;
    this.protocol = protocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecverifyAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecverifyAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params,
    // addView below attaches it, and a true flag with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.dialog_secverify_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecverifyAdapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The sequence here fixes which id is reported. With desc present but both iv_agree and
      // protocol missing, the message names iv_agree.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.login;
      // The result type comes from the local variable, so a different view class under R.id.login
      // throws ClassCastException on assignment.
      ShapeableLinearLayout login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      return new DialogSecverifyAdapterBinding((LinearLayout) rootView, desc, ivAgree, ivClose,
          login, phone, protocol);
    }
    // Reached only through a break. It turns the failing id into its package:type/name string, or
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
