/*
 * Binds layout_action_progress: a LinearLayout root with a SeekBar progressbar, the TextViews
 * tv_min, tv_max, tv_progress and unit, and five more TextViews with ids equal, greater_than,
 * less_than, minus and plus. Both inflate methods build the tree from that layout, can add it to a
 * parent, and end in bind. bind fetches all ten children and builds the binding only when each one
 * is present. The first id that cannot be found is reported in a NullPointerException, and the ids
 * after it are not checked.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.scene.R;

public final class LayoutActionProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView equal;

  @NonNull
  public final TextView greaterThan;

  @NonNull
  public final TextView lessThan;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView plus;

  @NonNull
  public final SeekBar progressbar;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView unit;

  /**
   * Private, so instances exist only through bind, which passes views it has already checked for
   * null.
   */
  private LayoutActionProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView equal,
      @NonNull TextView greaterThan, @NonNull TextView lessThan, @NonNull TextView minus,
      @NonNull TextView plus, @NonNull SeekBar progressbar, @NonNull TextView tvMax,
      @NonNull TextView tvMin, @NonNull TextView tvProgress, @NonNull TextView unit) {
    this.rootView = rootView;
    this.equal = equal;
    this.greaterThan = greaterThan;
    this.lessThan = lessThan;
    this.minus = minus;
    this.plus = plus;
    this.progressbar = progressbar;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvProgress = tvProgress;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params here even when the view is not attached.
    View root = inflater.inflate(R.layout.layout_action_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed order. If tv_min and unit are both absent, only tv_min is named,
    // because it is checked first.
    missingId: {
      id = R.id.equal;
      TextView equal = ViewBindings.findChildViewById(rootView, id);
      if (equal == null) {
        break missingId;
      }

      id = R.id.greater_than;
      TextView greaterThan = ViewBindings.findChildViewById(rootView, id);
      if (greaterThan == null) {
        break missingId;
      }

      id = R.id.less_than;
      TextView lessThan = ViewBindings.findChildViewById(rootView, id);
      if (lessThan == null) {
        break missingId;
      }

      id = R.id.minus;
      TextView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.progressbar;
      // Assignment casts the found view to SeekBar, so a progressbar id on another widget type
      // throws ClassCastException rather than the missing-view error.
      SeekBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LayoutActionProgressBinding((LinearLayout) rootView, equal, greaterThan, lessThan,
          minus, plus, progressbar, tvMax, tvMin, tvProgress, unit);
    }
    // Reached only through a break, so id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
