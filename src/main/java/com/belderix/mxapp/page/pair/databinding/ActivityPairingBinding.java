/*
 * Binds the pairing-progress layout, activity_pairing, to six child views under a LinearLayout
 * root. The views are an action container, a device RecyclerView, a TopBarView, two
 * ShapeableButtons and a status text. inflate creates the tree from the layout and passes it to
 * bind. bind finds each id in a fixed order and either builds the binding or throws, naming the
 * first missing view.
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
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.pair.R;

public final class ActivityPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAddedAction;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final ShapeableButton tvContinueAdd;

  @NonNull
  public final ShapeableButton tvNext;

  @NonNull
  public final TextView tvStatusDec;

  /**
   * Private, so the only route in is bind, which checks every view for null first.
   */
  private ActivityPairingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutAddedAction, @NonNull RecyclerView rvDevice,
      @NonNull TopBarView toolbar, @NonNull ShapeableButton tvContinueAdd,
      @NonNull ShapeableButton tvNext, @NonNull TextView tvStatusDec) {
    this.rootView = rootView;
    this.layoutAddedAction = layoutAddedAction;
    this.rvDevice = rvDevice;
    this.toolbar = toolbar;
    this.tvContinueAdd = tvContinueAdd;
    this.tvNext = tvNext;
    this.tvStatusDec = tvStatusDec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, producing a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout attributes here. Attaching happens
    // separately, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own resource name.
    int id;
    // A failed lookup breaks out of this block with id naming the missing view, so all six checks
    // share one error path below.
    missingId: {
      id = R.id.layout_added_action;
      LinearLayout layoutAddedAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddedAction == null) {
        break missingId;
      }

      // If both rv_device and tv_next are missing, only rv_device is reported, because the checks
      // stop at the first absence.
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

      id = R.id.tv_continue_add;
      ShapeableButton tvContinueAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueAdd == null) {
        break missingId;
      }

      id = R.id.tv_next;
      ShapeableButton tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_status_dec;
      TextView tvStatusDec = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDec == null) {
        break missingId;
      }

      // Runs only when all six views were found; a non-LinearLayout root throws ClassCastException
      // at this cast.
      return new ActivityPairingBinding((LinearLayout) rootView, layoutAddedAction, rvDevice,
          toolbar, tvContinueAdd, tvNext, tvStatusDec);
    }
    // getResourceName gives the package:type/entry form, such as a name ending in
    // id/tv_status_dec.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
