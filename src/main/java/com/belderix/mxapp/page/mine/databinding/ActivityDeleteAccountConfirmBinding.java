/*
 * Binds activity_delete_account_confirm to a description text, a next text view and a top bar
 * under a ConstraintLayout root. inflate produces the view tree and passes its root to bind. bind
 * looks up desc, next and toolbar in that order and throws NullPointerException with the resource
 * name of the first one it cannot find.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

public final class ActivityDeleteAccountConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView next;

  @NonNull
  public final TopBarView toolbar;

  private ActivityDeleteAccountConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull TextView next, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.desc = desc;
    this.next = next;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // This form takes no parent: null and false mean the inflated root takes no layout params from
    // a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView rather than through the inflater, so passing true with a
    // null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.activity_delete_account_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountConfirmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the last looked-up ID is then reported.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // For example, with desc and next present and toolbar absent, id is R.id.toolbar on leaving
      // the block, and the message ends with that entry's full resource name.
      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDeleteAccountConfirmBinding((ConstraintLayout) rootView, desc, next,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
