/*
 * Exposes the two text views of the item_share_in_progress layout, recall and share account, as
 * final fields beside a ConstraintLayout root. inflate produces the views, and bind looks up each
 * ID in turn and returns the binding only when both are found.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.home.R;

public final class ItemShareInProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRecall;

  @NonNull
  public final TextView tvShareAccount;

  private ItemShareInProgressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRecall,
      @NonNull TextView tvShareAccount) {
    this.rootView = rootView;
    this.tvRecall = tvRecall;
    this.tvShareAccount = tvShareAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so a caller passing true
    // must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_share_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareInProgressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the last looked-up ID is then reported.
    int id;
    missingId: {
      id = R.id.tv_recall;
      TextView tvRecall = ViewBindings.findChildViewById(rootView, id);
      if (tvRecall == null) {
        break missingId;
      }

      // Reached only when tv_recall was found, so a missing tv_share_account leaves id at
      // R.id.tv_share_account and the message names it. A missing tv_recall stops the search
      // before this line, and it is the only ID named even when both views are absent.
      id = R.id.tv_share_account;
      TextView tvShareAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAccount == null) {
        break missingId;
      }

      return new ItemShareInProgressBinding((ConstraintLayout) rootView, tvRecall, tvShareAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
