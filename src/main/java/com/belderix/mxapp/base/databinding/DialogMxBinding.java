/*
 * Binds the dialog_mx layout, a LinearLayout root with a title, content text, an EditText with a
 * clear image, and left and right ShapeableButtons. The root is reachable both through getRoot(),
 * backed by rootView_, and through the public rootView field, and bind sets both to the same view.
 * inflate creates the tree and delegates to bind. bind looks up all six children in a fixed order
 * and throws naming the first one absent. Every view is required, so a layout variant without the
 * edit field or clear icon cannot be bound by this class.
 */
package com.belderix.mxapp.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.R;
import com.belderix.mxapp.base.widget.ShapeableButton;

public final class DialogMxBinding implements ViewBinding {
  /**
   * Backs getRoot(); the trailing underscore keeps it apart from the public rootView field, which
   * names the same view.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ShapeableButton btnLeft;

  @NonNull
  public final ShapeableButton btnRight;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final EditText dialogEdittext;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView edittextClear;

  /**
   * Not looked up by id: bind assigns the root view itself, so this and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  private DialogMxBinding(@NonNull LinearLayout rootView_, @NonNull ShapeableButton btnLeft,
      @NonNull ShapeableButton btnRight, @NonNull TextView dialogContent,
      @NonNull EditText dialogEdittext, @NonNull TextView dialogTitle,
      @NonNull ImageView edittextClear, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.dialogContent = dialogContent;
    this.dialogEdittext = dialogEdittext;
    this.dialogTitle = dialogTitle;
    this.edittextClear = edittextClear;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogMxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is unattached and carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent true triggers addView below and so
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMxBinding bind(@NonNull View rootView) {
    int id;
    // Before each findChildViewById call, id is set to the view being sought; on failure the break
    // leaves it pointing at that view.
    missingId: {
      id = R.id.btn_left;
      ShapeableButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ShapeableButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_edittext;
      EditText dialogEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dialogEdittext == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.edittext_clear;
      ImageView edittextClear = ViewBindings.findChildViewById(rootView, id);
      if (edittextClear == null) {
        break missingId;
      }

      // Casting the root a second time gives the value for the public rootView field; both casts
      // throw ClassCastException if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new DialogMxBinding((LinearLayout) rootView, btnLeft, btnRight, dialogContent,
          dialogEdittext, dialogTitle, edittextClear, root);
    }
    // For example, a layout lacking edittext_clear passes the first five checks, breaks on the
    // sixth, and its resource name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
