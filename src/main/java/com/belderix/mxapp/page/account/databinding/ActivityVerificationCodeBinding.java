/*
 * Gives typed access to the verification-code screen's views: a VerificationEditText, the
 * sendVerCodeAgain text and the toolbar. Callers get an instance from inflate, which builds
 * R.layout.activity_verification_code, or from bind on a tree they already have. The root is held
 * as a LinearLayout and returned by getRoot.
 */
package com.belderix.mxapp.page.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.base.widget.VerificationEditText;
import com.belderix.mxapp.page.account.R;

public final class ActivityVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerificationEditText etVerificationCode;

  @NonNull
  public final TextView sendVerCodeAgain;

  @NonNull
  public final TopBarView toolbar;

  private ActivityVerificationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull VerificationEditText etVerificationCode, @NonNull TextView sendVerCodeAgain,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.etVerificationCode = etVerificationCode;
    this.sendVerCodeAgain = sendVerCodeAgain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the layout root, not the parent. The optional attach
    // follows as a separate step.
    View root = inflater.inflate(R.layout.activity_verification_code, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    // The three ids are looked up in order. A missing one breaks out of this block, so the
    // constructor never sees a null view.
    missingId: {
      id = R.id.et_verification_code;
      VerificationEditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.send_ver_code_again;
      TextView sendVerCodeAgain = ViewBindings.findChildViewById(rootView, id);
      if (sendVerCodeAgain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All three views were found. The cast requires the root to be a LinearLayout.
      return new ActivityVerificationCodeBinding((LinearLayout) rootView, etVerificationCode,
          sendVerCodeAgain, toolbar);
    }
    // Looks up the resource name for the id that failed and throws it as a NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
