/*
 * Binds the activity_timer layout, giving typed references to thirteen views under a LinearLayout
 * root: a confirm button, hour and minute WheelViews, a repeat section with a RadioGroup and five
 * RadioButtons, a RecyclerView, a toolbar and a repeat label. inflate creates the tree and passes
 * its top view to bind. bind resolves the thirteen ids in alphabetical order and builds the
 * binding only when every one is found. A single missing id aborts binding with a
 * NullPointerException naming that id, so a partially filled binding is never returned.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.scene.R;
import com.zyyoona7.wheel.WheelView;

public final class ActivityTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableButton btnConfirm;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final ShapeableLinearLayout layoutRepeat;

  @NonNull
  public final WheelView minute;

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

  /**
   * The group and its five buttons are held separately. Each button is also looked up by its own
   * id in bind, so all six must exist in the layout.
   */
  @NonNull
  public final RadioGroup rgRepetitionMode;

  @NonNull
  public final RecyclerView rvCustomWeek;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvRepeat;

  /**
   * Takes the root plus the thirteen looked-up views, in the same order bind resolves them, and
   * stores each one as passed.
   */
  private ActivityTimerBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableButton btnConfirm, @NonNull WheelView hour,
      @NonNull ShapeableLinearLayout layoutRepeat, @NonNull WheelView minute,
      @NonNull RadioButton repeatCustom, @NonNull RadioButton repeatEveryday,
      @NonNull RadioButton repeatOnce, @NonNull RadioButton repeatWeekend,
      @NonNull RadioButton repeatWorkday, @NonNull RadioGroup rgRepetitionMode,
      @NonNull RecyclerView rvCustomWeek, @NonNull TopBarView toolbar,
      @NonNull TextView tvRepeat) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.hour = hour;
    this.layoutRepeat = layoutRepeat;
    this.minute = minute;
    this.repeatCustom = repeatCustom;
    this.repeatEveryday = repeatEveryday;
    this.repeatOnce = repeatOnce;
    this.repeatWeekend = repeatWeekend;
    this.repeatWorkday = repeatWorkday;
    this.rgRepetitionMode = rgRepetitionMode;
    this.rvCustomWeek = rvCustomWeek;
    this.toolbar = toolbar;
    this.tvRepeat = tvRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's top view rather than parent;
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_timer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so on a break id is the failing one. For instance, if
    // the first four views resolve and repeat_custom is missing, the remaining eight lookups are
    // skipped and the message names repeat_custom.
    missingId: {
      id = R.id.btn_confirm;
      ShapeableButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.layout_repeat;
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
      // A view found with this id but of another class fails with a ClassCastException at this
      // assignment, not with the missing-view message.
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

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      // This is reached only with all thirteen views non-null. The root cast throws a
      // ClassCastException if the top view is not a LinearLayout.
      return new ActivityTimerBinding((LinearLayout) rootView, btnConfirm, hour, layoutRepeat,
          minute, repeatCustom, repeatEveryday, repeatOnce, repeatWeekend, repeatWorkday,
          rgRepetitionMode, rvCustomWeek, toolbar, tvRepeat);
    }
    // getResourceName expands the numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
