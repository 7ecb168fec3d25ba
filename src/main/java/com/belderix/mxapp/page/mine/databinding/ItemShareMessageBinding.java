/*
 * Binds the views of the share-message row so that a list item can fill them through typed fields
 * instead of repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up thirteen children by id, one after another in a fixed sequence, and the private
 * constructor runs only after all of them are found. A child that is absent stops the lookup with
 * a NullPointerException naming its resource. Every field is final and is set once in that
 * constructor, and the binding keeps no other state.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.mine.R;

/**
 * Holds typed references to the views of item_share_message. The layout root is returned by
 * getRoot; the public field rootView is the message card inside it.
 */
public final class ItemShareMessageBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind after it is cast there, so the inflated layout's
   * top-level element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView agree;

  @NonNull
  public final ConstraintLayout clOperate;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView data;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final TextView reject;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * bind is the only caller, and it calls this only after every lookup returned a view, so none of
   * the non-null annotations can be broken through this path.
   */
  private ItemShareMessageBinding(@NonNull LinearLayout rootView_, @NonNull TextView agree,
      @NonNull ConstraintLayout clOperate, @NonNull TextView content, @NonNull TextView data,
      @NonNull ImageView ivDevice, @NonNull ImageView ivIcon, @NonNull ImageView ivSelect,
      @NonNull ImageView ivSelectAll, @NonNull TextView reject, @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout selectAll, @NonNull TextView time, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.agree = agree;
    this.clOperate = clOperate;
    this.content = content;
    this.data = data;
    this.ivDevice = ivDevice;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.ivSelectAll = ivSelectAll;
    this.reject = reject;
    this.rootView = rootView;
    this.selectAll = selectAll;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemShareMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. The attach is done separately below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_share_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root passes through bind whether or not it was attached, so both inflate paths throw on
    // the same missing child.
    return bind(root);
  }

  @NonNull
  public static ItemShareMessageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the child that
    // was not found.
    int id;
    // Each break jumps past the return to the throw below. Leaving the block normally is
    // impossible, because its last statement returns.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.cl_operate;
      ConstraintLayout clOperate = ViewBindings.findChildViewById(rootView, id);
      if (clOperate == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.reject;
      TextView reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      // root_view is the rounded message card inside the row, not the layout root. It goes to the
      // public field rootView, and the root to the private field rootView_.
      id = R.id.root_view;
      ConstraintLayout messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      id = R.id.select_all;
      LinearLayout selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // messageCard goes into the public rootView field, and the cast root goes into rootView_.
      return new ItemShareMessageBinding((LinearLayout) rootView, agree, clOperate, content, data,
          ivDevice, ivIcon, ivSelect, ivSelectAll, reject, messageCard, selectAll, time, title);
    }
    // Example: if agree, cl_operate and content are found but data is not, id is R.id.data here.
    // getResourceName then gives the full "package:id/data" form, and the exception message ends
    // in "id/data".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
