/*
 * Holds typed references to the views of the dialog_valid_time_range layout, so callers can use
 * fields instead of repeated lookups. A caller gets an instance in one of two ways: inflate builds
 * the layout and then hands its root to bind, or bind is called on a view tree that already
 * exists. bind looks up the seventeen child views by id in a fixed order and stops at the first
 * one it does not find, putting that id into an exception message. Every field is final and set
 * once in the private constructor, so a binding always refers to a single view tree.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.belderix.lib_widget.CustomizeSwitchView;
import com.belderix.lib_widget.shapeable.ShapeableLinearLayout;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.page.scene.R;

public final class DialogValidTimeRangeBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the passed view to LinearLayout, so a root of any
   * other type fails with a ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout allDay;

  @NonNull
  public final ShapeableButton btnConfirm;

  @NonNull
  public final FrameLayout endTime;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableLinearLayout layoutRepeat;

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
  public final FrameLayout startTime;

  @NonNull
  public final CustomizeSwitchView switchAction;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private DialogValidTimeRangeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout allDay,
      @NonNull ShapeableButton btnConfirm, @NonNull FrameLayout endTime,
      @NonNull ImageView ivClose, @NonNull ShapeableLinearLayout layoutRepeat,
      @NonNull RadioButton repeatCustom, @NonNull RadioButton repeatEveryday,
      @NonNull RadioButton repeatOnce, @NonNull RadioButton repeatWeekend,
      @NonNull RadioButton repeatWorkday, @NonNull RadioGroup rgRepetitionMode,
      @NonNull RecyclerView rvCustomWeek, @NonNull FrameLayout startTime,
      @NonNull CustomizeSwitchView switchAction, @NonNull TextView tvEndTime,
      @NonNull TextView tvRepeat, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.allDay = allDay;
    this.btnConfirm = btnConfirm;
    this.endTime = endTime;
    this.ivClose = ivClose;
    this.layoutRepeat = layoutRepeat;
    this.repeatCustom = repeatCustom;
    this.repeatEveryday = repeatEveryday;
    this.repeatOnce = repeatOnce;
    this.repeatWeekend = repeatWeekend;
    this.repeatWorkday = repeatWorkday;
    this.rgRepetitionMode = rgRepetitionMode;
    this.rvCustomWeek = rvCustomWeek;
    this.startTime = startTime;
    this.switchAction = switchAction;
    this.tvEndTime = tvEndTime;
    this.tvRepeat = tvRepeat;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Returns the LinearLayout that was passed to bind; no view is created here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogValidTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static DialogValidTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the view, so attaching stays under this method's control.
    View root = inflater.inflate(R.layout.dialog_valid_time_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree whose root is a LinearLayout. The lookup order below
   * decides which id is reported when several are absent.
   */
  @NonNull
  public static DialogValidTimeRangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Reaching the end of this block means every lookup succeeded and the method has returned, so
    // only a break lands on the code after it.
    missingId: {
      // Each step stores the id before its lookup, so on a break id names exactly the view that
      // failed. For example, if all_day and btn_confirm are found but end_time is not, id still
      // equals R.id.end_time when the block is left.
      id = R.id.all_day;
      FrameLayout allDay = ViewBindings.findChildViewById(rootView, id);
      if (allDay == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ShapeableButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.end_time;
      FrameLayout endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_repeat;
      ShapeableLinearLayout layoutRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepeat == null) {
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

      id = R.id.start_time;
      FrameLayout startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.switch_action;
      CustomizeSwitchView switchAction = ViewBindings.findChildViewById(rootView, id);
      if (switchAction == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root is cast here, not checked earlier, so a root of another type throws
      // ClassCastException even when all seventeen children were found.
      return new DialogValidTimeRangeBinding((LinearLayout) rootView, allDay, btnConfirm, endTime,
          ivClose, layoutRepeat, repeatCustom, repeatEveryday, repeatOnce, repeatWeekend,
          repeatWorkday, rgRepetitionMode, rvCustomWeek, startTime, switchAction, tvEndTime,
          tvRepeat, tvStartTime);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of returning a binding with a null field, which keeps every @NonNull
    // field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
