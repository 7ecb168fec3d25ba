/*
 * Gives typed access to the views of the third-party login block: the llThirdLogin container, the
 * loginByQq and loginByWechat images and a title text. It is built from
 * R.layout.common_third_login through inflate, or through bind on a tree already inflated. bind
 * checks all four ids before building the instance.
 */
package com.belderix.mxapp.page.account.databinding;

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

import com.belderix.mxapp.page.account.R;

public final class CommonThirdLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llThirdLogin;

  @NonNull
  public final ImageView loginByQq;

  @NonNull
  public final ImageView loginByWechat;

  @NonNull
  public final TextView tvThirdLoginTitle;

  private CommonThirdLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llThirdLogin, @NonNull ImageView loginByQq,
      @NonNull ImageView loginByWechat, @NonNull TextView tvThirdLoginTitle) {
    this.rootView = rootView;
    this.llThirdLogin = llThirdLogin;
    this.loginByQq = loginByQq;
    this.loginByWechat = loginByWechat;
    this.tvThirdLoginTitle = tvThirdLoginTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is this layout's own top view. If attaching was asked for, it
    // is added to parent just below.
    View root = inflater.inflate(R.layout.common_third_login, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true; otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonThirdLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each of the four views is searched under rootView in turn. Breaking out on the first miss
    // leaves id holding that view's id.
    missingId: {
      id = R.id.ll_third_login;
      LinearLayout llThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLogin == null) {
        break missingId;
      }

      id = R.id.login_by_qq;
      ImageView loginByQq = ViewBindings.findChildViewById(rootView, id);
      if (loginByQq == null) {
        break missingId;
      }

      id = R.id.login_by_wechat;
      ImageView loginByWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginByWechat == null) {
        break missingId;
      }

      id = R.id.tv_third_login_title;
      TextView tvThirdLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLoginTitle == null) {
        break missingId;
      }

      // Reached only with all four views present. rootView itself must be a LinearLayout for this
      // cast to succeed.
      return new CommonThirdLoginBinding((LinearLayout) rootView, llThirdLogin, loginByQq,
          loginByWechat, tvThirdLoginTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing view's resource, so a layout without title text reports
    // tv_third_login_title's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
