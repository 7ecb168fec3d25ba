/*
 * Gives typed access to the thirteen views of the dialog_timer layout: hour and minute WheelViews,
 * a confirm ShapeableButton, a cancel ImageView, a ShapeableLinearLayout, a RadioGroup and five
 * RadioButtons, a RecyclerView and a text view. inflate hands the inflated root to bind, which
 * resolves all thirteen in a fixed order before the private constructor stores them, so callers
 * can use every field without null checks. A missing view ends bind with a NullPointerException
 * that names its ID.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.page.scene.R;
import com.zyyoona7.wheel.WheelView;

public final class DialogTimerBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableButton btnConfirm;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ShapeableLinearLayout layoutRepeat;

  @NonNull
  public final WheelView minute;

  /**
   * The five repeat RadioButtons and rgRepetitionMode are bound separately; this binding keeps no
   * link between them, so any grouping comes from the layout.
   */
  @NonNull
  public final RadioButton repeatCustom;

  @NonNull
  public final RadioButton repeatEveryday;

  @NonNull
  public final RadioButton repeatOnce;

  @NonNull
  public final RadioButton repeatWeekend;

  @NonNull
  public final RadioButton repeatWorkday;

  @NonNull
  public final RadioGroup rgRepetitionMode;

  @NonNull
  public final RecyclerView rvCustomWeek;

  @NonNull
  public final TextView tvRepeat;

  private DialogTimerBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableButton btnConfirm, @NonNull WheelView hour, @NonNull ImageView ivCancel,
      @NonNull ShapeableLinearLayout layoutRepeat, @NonNull WheelView minute,
      @NonNull RadioButton repeatCustom, @NonNull RadioButton repeatEveryday,
      @NonNull RadioButton repeatOnce, @NonNull RadioButton repeatWeekend,
      @NonNull RadioButton repeatWorkday, @NonNull RadioGroup rgRepetitionMode,
      @NonNull RecyclerView rvCustomWeek, @NonNull TextView tvRepeat) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.hour = hour;
    this.ivCancel = ivCancel;
    this.layoutRepeat = layoutRepeat;
    this.minute = minute;
    this.repeatCustom = repeatCustom;
    this.repeatEveryday = repeatEveryday;
    this.repeatOnce = repeatOnce;
    this.repeatWeekend = repeatWeekend;
    this.repeatWorkday = repeatWorkday;
    this.rgRepetitionMode = rgRepetitionMode;
    this.rvCustomWeek = rvCustomWeek;
    this.tvRepeat = tvRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, only supplies layout parameters to the inflated root; attachToParent
    // true then adds it with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the thirteen lookups, so when one returns null the break
    // leaves id at that view's ID. For example, if btn_confirm, hour and iv_cancel are found but
    // layout_repeat is not, the message names layout_repeat and minute onward are never searched.
    missingId: {
      id = R.id.btn_confirm;
      // Lookup order follows the alphabetical order of the IDs, so the reported ID is the
      // alphabetically first missing one.
      ShapeableButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.layout_repeat;
      // The result is cast to ShapeableLinearLayout at assignment, so a view with this ID but
      // another type throws ClassCastException instead of breaking out.
      ShapeableLinearLayout layoutRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepeat == null) {
        break missingId;
      }

      id = R.id.minute;
      WheelView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.repeat_custom;
      RadioButton repeatCustom = ViewBindings.findChildViewById(rootView, id);
      if (repeatCustom == null) {
        break missingId;
      }

      id = R.id.repeat_everyday;
      RadioButton repeatEveryday = ViewBindings.findChildViewById(rootView, id);
      if (repeatEveryday == null) {
        break missingId;
      }

      id = R.id.repeat_once;
      RadioButton repeatOnce = ViewBindings.findChildViewById(rootView, id);
      if (repeatOnce == null) {
        break missingId;
      }

      id = R.id.repeat_weekend;
      RadioButton repeatWeekend = ViewBindings.findChildViewById(rootView, id);
      if (repeatWeekend == null) {
        break missingId;
      }

      id = R.id.repeat_workday;
      RadioButton repeatWorkday = ViewBindings.findChildViewById(rootView, id);
      if (repeatWorkday == null) {
        break missingId;
      }

      id = R.id.rg_repetition_mode;
      RadioGroup rgRepetitionMode = ViewBindings.findChildViewById(rootView, id);
      if (rgRepetitionMode == null) {
        break missingId;
      }

      id = R.id.rv_custom_week;
      RecyclerView rvCustomWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomWeek == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout; the arguments
      // follow the constructor's parameter order exactly.
      return new DialogTimerBinding((LinearLayout) rootView, btnConfirm, hour, ivCancel,
          layoutRepeat, minute, repeatCustom, repeatEveryday, repeatOnce, repeatWeekend,
          repeatWorkday, rgRepetitionMode, rvCustomWeek, tvRepeat);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
