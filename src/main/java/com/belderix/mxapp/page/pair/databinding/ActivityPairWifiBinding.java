/*
 * Binds the Wi-Fi credentials layout, activity_pair_wifi, to nine views under a LinearLayout root.
 * These include two EditTexts for network name and password, two ImageViews, two FrameLayout
 * containers, a TopBarView, a next button and a tip text. Both inflate overloads funnel into bind.
 * bind fetches each id in a fixed sequence and either returns a binding holding all nine
 * references or throws for the first one it cannot find.
 */
package com.belderix.mxapp.page.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.pair.R;

public final class ActivityPairWifiBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout, matching the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etWifiPwd;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final ImageView ivPwdHide;

  @NonNull
  public final ImageView ivWifiExchange;

  @NonNull
  public final FrameLayout layoutWifi;

  @NonNull
  public final FrameLayout layoutWifiPassword;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final ShapeableButton tvNext;

  @NonNull
  public final TextView tvSkipTips;

  /**
   * Private, so callers must go through bind, which guarantees none of the nine views is null.
   */
  private ActivityPairWifiBinding(@NonNull LinearLayout rootView, @NonNull EditText etWifiPwd,
      @NonNull EditText etWifiSsid, @NonNull ImageView ivPwdHide,
      @NonNull ImageView ivWifiExchange, @NonNull FrameLayout layoutWifi,
      @NonNull FrameLayout layoutWifiPassword, @NonNull TopBarView toolbar,
      @NonNull ShapeableButton tvNext, @NonNull TextView tvSkipTips) {
    this.rootView = rootView;
    this.etWifiPwd = etWifiPwd;
    this.etWifiSsid = etWifiSsid;
    this.ivPwdHide = ivPwdHide;
    this.ivWifiExchange = ivWifiExchange;
    this.layoutWifi = layoutWifi;
    this.layoutWifiPassword = layoutWifiPassword;
    this.toolbar = toolbar;
    this.tvNext = tvNext;
    this.tvSkipTips = tvSkipTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so root layout params from a container are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards gives the same tree either
    // way. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_pair_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairWifiBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own resource name.
    int id;
    // Each failed check breaks out of this block with id still set to the failing resource, so a
    // single error path serves all nine lookups.
    missingId: {
      // The sequence here fixes which view is reported. If et_wifi_pwd is found but both tv_next
      // and tv_skip_tips are missing, only tv_next appears in the message.
      id = R.id.et_wifi_pwd;
      EditText etWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPwd == null) {
        break missingId;
      }

      id = R.id.et_wifi_ssid;
      EditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = R.id.iv_pwd_hide;
      ImageView ivPwdHide = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdHide == null) {
        break missingId;
      }

      id = R.id.iv_wifi_exchange;
      ImageView ivWifiExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiExchange == null) {
        break missingId;
      }

      id = R.id.layout_wifi;
      FrameLayout layoutWifi = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifi == null) {
        break missingId;
      }

      id = R.id.layout_wifi_password;
      FrameLayout layoutWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifiPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_next;
      ShapeableButton tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_skip_tips;
      TextView tvSkipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipTips == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityPairWifiBinding((LinearLayout) rootView, etWifiPwd, etWifiSsid, ivPwdHide,
          ivWifiExchange, layoutWifi, layoutWifiPassword, toolbar, tvNext, tvSkipTips);
    }
    // The message uses the full resource name, for example one ending in id/tv_skip_tips, rather
    // than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
