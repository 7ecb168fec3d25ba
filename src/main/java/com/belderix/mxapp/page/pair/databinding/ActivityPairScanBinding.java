/*
 * Binds the device-scan layout, activity_pair_scan, to twelve typed child views under a
 * LinearLayout root: state panels, buttons, tip texts, a RecyclerView and a WaterWaveView.
 * Instances come only from inflate or bind, and both paths end in bind. bind looks up every id in
 * a fixed sequence and builds the binding only when all twelve are found. The public fields are
 * final, so a binding keeps pointing at the views found when it was bound.
 */
package com.belderix.mxapp.page.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableConstraintLayout;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.pair.R;
import com.belderix.mxapp.page.pair.weidget.WaterWaveView;

public final class ActivityPairScanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableConstraintLayout layoutOpenBle;

  @NonNull
  public final ShapeableConstraintLayout layoutOpenLocation;

  @NonNull
  public final LinearLayout layoutSearchTip;

  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final ShapeableButton tvAdd;

  @NonNull
  public final ShapeableButton tvOneKeySelect;

  @NonNull
  public final TextView tvSearchTip;

  @NonNull
  public final ShapeableButton tvStateNofound;

  @NonNull
  public final TextView tvStateTip;

  @NonNull
  public final WaterWaveView waterWave;

  /**
   * Private, so every instance passes through bind, which has already rejected any null view
   * before calling here.
   */
  private ActivityPairScanBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableConstraintLayout layoutOpenBle,
      @NonNull ShapeableConstraintLayout layoutOpenLocation,
      @NonNull LinearLayout layoutSearchTip, @NonNull LinearLayout layoutSelect,
      @NonNull RecyclerView rvDevice, @NonNull TopBarView toolbar, @NonNull ShapeableButton tvAdd,
      @NonNull ShapeableButton tvOneKeySelect, @NonNull TextView tvSearchTip,
      @NonNull ShapeableButton tvStateNofound, @NonNull TextView tvStateTip,
      @NonNull WaterWaveView waterWave) {
    this.rootView = rootView;
    this.layoutOpenBle = layoutOpenBle;
    this.layoutOpenLocation = layoutOpenLocation;
    this.layoutSearchTip = layoutSearchTip;
    this.layoutSelect = layoutSelect;
    this.rvDevice = rvDevice;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvOneKeySelect = tvOneKeySelect;
    this.tvSearchTip = tvSearchTip;
    this.tvStateNofound = tvStateNofound;
    this.tvStateTip = tvStateTip;
    this.waterWave = waterWave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root. When asked, the view is added
    // below, after which bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_pair_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairScanBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing resource, rather than nesting twelve checks.
    missingId: {
      // Lookups run in this order and stop at the first absence. If tv_add and water_wave were
      // both missing, only tv_add would be reported, since it is checked first.
      id = R.id.layout_open_ble;
      ShapeableConstraintLayout layoutOpenBle = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenBle == null) {
        break missingId;
      }

      id = R.id.layout_open_location;
      ShapeableConstraintLayout layoutOpenLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenLocation == null) {
        break missingId;
      }

      id = R.id.layout_search_tip;
      LinearLayout layoutSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchTip == null) {
        break missingId;
      }

      id = R.id.layout_select;
      LinearLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      ShapeableButton tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_one_key_select;
      ShapeableButton tvOneKeySelect = ViewBindings.findChildViewById(rootView, id);
      if (tvOneKeySelect == null) {
        break missingId;
      }

      id = R.id.tv_search_tip;
      TextView tvSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTip == null) {
        break missingId;
      }

      id = R.id.tv_state_nofound;
      ShapeableButton tvStateNofound = ViewBindings.findChildViewById(rootView, id);
      if (tvStateNofound == null) {
        break missingId;
      }

      id = R.id.tv_state_tip;
      TextView tvStateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTip == null) {
        break missingId;
      }

      // The custom WaterWaveView is looked up like the others; a layout that declares this id on a
      // different view class fails at the assignment with ClassCastException, not here.
      id = R.id.water_wave;
      WaterWaveView waterWave = ViewBindings.findChildViewById(rootView, id);
      if (waterWave == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the layout root is a
      // LinearLayout.
      return new ActivityPairScanBinding((LinearLayout) rootView, layoutOpenBle, layoutOpenLocation,
          layoutSearchTip, layoutSelect, rvDevice, toolbar, tvAdd, tvOneKeySelect, tvSearchTip,
          tvStateNofound, tvStateTip, waterWave);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_add yields a message
    // ending in id/tv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
