/*
 * Exposes the three TextViews of the dialog_choose_condition_logic layout: btn_all_condition,
 * btn_any_condition and btn_cancel under a LinearLayout root. Either inflate overload builds the
 * tree and defers to bind. Bind finds each child in that order. It throws a NullPointerException
 * naming the first one it cannot find, so every field of a returned binding is set.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class DialogChooseConditionLogicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAllCondition;

  @NonNull
  public final TextView btnAnyCondition;

  @NonNull
  public final TextView btnCancel;

  /**
   * Private; instances exist only after bind has found all three children.
   */
  private DialogChooseConditionLogicBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAllCondition, @NonNull TextView btnAnyCondition,
      @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.btnAllCondition = btnAllCondition;
    this.btnAnyCondition = btnAnyCondition;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the root without container layout params.
   */
  @NonNull
  public static DialogChooseConditionLogicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false, so parent is used only for layout params; addView then
   * attaches on request and throws NullPointerException if parent is null.
   */
  @NonNull
  public static DialogChooseConditionLogicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_condition_logic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseConditionLogicBinding bind(@NonNull View rootView) {
    // Set before each lookup so the message after a break names the view that failed; e.g. if only
    // btn_cancel is missing, both earlier lookups succeed and the message names btn_cancel.
    int id;
    missingId: {
      id = R.id.btn_all_condition;
      TextView btnAllCondition = ViewBindings.findChildViewById(rootView, id);
      if (btnAllCondition == null) {
        break missingId;
      }

      id = R.id.btn_any_condition;
      TextView btnAnyCondition = ViewBindings.findChildViewById(rootView, id);
      if (btnAnyCondition == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // ClassCastException results if the root given to bind is not a LinearLayout.
      return new DialogChooseConditionLogicBinding((LinearLayout) rootView, btnAllCondition,
          btnAnyCondition, btnCancel);
    }
    // Runs only when a lookup broke out of the block, resolving id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
