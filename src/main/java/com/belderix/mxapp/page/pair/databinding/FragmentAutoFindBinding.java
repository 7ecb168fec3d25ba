/*
 * Gives typed access to the fragment_auto_find layout: three LinearLayout sections, a device
 * RecyclerView, two buttons, two tip texts and a WaterWaveView. The inflate overloads load the
 * layout and hand its root to bind, which finds each of the nine children in a fixed order and
 * throws on the first one absent. A built instance therefore holds non-null references to all
 * nine, and callers reach them through these fields and getRoot.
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

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.page.pair.R;
import com.belderix.mxapp.page.pair.weidget.WaterWaveView;

public final class FragmentAutoFindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutOpenBle;

  @NonNull
  public final LinearLayout layoutOpenLocation;

  @NonNull
  public final LinearLayout layoutSelect;

  /**
   * Only the RecyclerView itself is held; nothing in this class sets its adapter or items.
   */
  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final ShapeableButton tvAdd;

  @NonNull
  public final ShapeableButton tvOneKeySelect;

  @NonNull
  public final TextView tvSearchTip;

  @NonNull
  public final TextView tvStateTip;

  @NonNull
  public final WaterWaveView waterWave;

  private FragmentAutoFindBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutOpenBle, @NonNull LinearLayout layoutOpenLocation,
      @NonNull LinearLayout layoutSelect, @NonNull RecyclerView rvDevice,
      @NonNull ShapeableButton tvAdd, @NonNull ShapeableButton tvOneKeySelect,
      @NonNull TextView tvSearchTip, @NonNull TextView tvStateTip,
      @NonNull WaterWaveView waterWave) {
    this.rootView = rootView;
    this.layoutOpenBle = layoutOpenBle;
    this.layoutOpenLocation = layoutOpenLocation;
    this.layoutSelect = layoutSelect;
    this.rvDevice = rvDevice;
    this.tvAdd = tvAdd;
    this.tvOneKeySelect = tvOneKeySelect;
    this.tvSearchTip = tvSearchTip;
    this.tvStateTip = tvStateTip;
    this.waterWave = waterWave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it is done after inflating and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auto_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoFindBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id the exception reports: if both tv_add and water_wave
    // are absent, the break happens at tv_add and water_wave is never searched.
    missingId: {
      id = R.id.layout_open_ble;
      // Searched among the root's descendants, never the root itself; a root that is not a
      // ViewGroup makes this first lookup return null.
      LinearLayout layoutOpenBle = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenBle == null) {
        break missingId;
      }

      id = R.id.layout_open_location;
      LinearLayout layoutOpenLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenLocation == null) {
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

      id = R.id.tv_state_tip;
      TextView tvStateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTip == null) {
        break missingId;
      }

      id = R.id.water_wave;
      // A view with this id of another type would fail the implicit cast with a ClassCastException
      // instead of reaching the missing-view exception.
      WaterWaveView waterWave = ViewBindings.findChildViewById(rootView, id);
      if (waterWave == null) {
        break missingId;
      }

      return new FragmentAutoFindBinding((LinearLayout) rootView, layoutOpenBle,
          layoutOpenLocation, layoutSelect, rvDevice, tvAdd, tvOneKeySelect, tvSearchTip,
          tvStateTip, waterWave);
    }
    // The numeric id is resolved to its full resource name so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
