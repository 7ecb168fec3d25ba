/*
 * Wraps the message center page layout, freshly inflated or already inflated, in an object of
 * typed view references. bind resolves each child by id in the order of the fields and then casts
 * the root. The first absent id ends the lookup with a NullPointerException naming it, so a layout
 * where only some views are found yields no binding. The root and refresh are separate views here.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.EmptyView;
import com.belderix.mxapp.page.mine.R;

/**
 * Holds typed references to the views of fragment_message_center, the message list page of the
 * message center. rvMessageList sits in a RelativeLayout, so its layout params are
 * RelativeLayout.LayoutParams.
 */
public final class FragmentMessageCenterBinding implements ViewBinding {
  /**
   * The RelativeLayout root, which is a different view from refresh.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView deleteConfirm;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout layoutDelete;

  /**
   * Not the root here, so unlike the commodity list binding it is found by an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvMessageList;

  private FragmentMessageCenterBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView delete, @NonNull TextView deleteConfirm, @NonNull EmptyView emptyView,
      @NonNull LinearLayout layoutDelete, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvMessageList) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.deleteConfirm = deleteConfirm;
    this.emptyView = emptyView;
    this.layoutDelete = layoutDelete;
    this.refresh = refresh;
    this.rvMessageList = rvMessageList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root's layout_ attributes have no parent to build params from,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attaching waits for addView so that root stays the
    // inflated view rather than parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that lookup's resource id. Reaching the
    // return means all seven views were found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_confirm;
      TextView deleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (deleteConfirm == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      // refresh has its own id, so it must be present as a descendant of the RelativeLayout root.
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_message_list;
      RecyclerView rvMessageList = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentMessageCenterBinding((RelativeLayout) rootView, cancel, delete,
          deleteConfirm, emptyView, layoutDelete, refresh, rvMessageList);
    }
    // Produces a message such as "Missing required view with ID: <package>:id/refresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
