/*
 * Holds typed references to the views of the item_dialog_group_switch layout: a ConstraintLayout
 * root, two LinearLayout rows and one TextView. Both inflate overloads build the view tree and
 * pass it to bind, which looks up each child once and throws at the first absent one. The private
 * constructor sets every field once, so a returned binding always has all four views.
 */
package com.belderix.mxapp.base.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.device.R;

public final class ItemDialogGroupSwitchBinding implements ViewBinding {
  /**
   * getRoot returns this same instance, so it is the view a caller adds to a container or passes
   * to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSwitchOff;

  @NonNull
  public final LinearLayout layoutSwitchOn;

  @NonNull
  public final TextView tvIdentifyName;

  private ItemDialogGroupSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSwitchOff, @NonNull LinearLayout layoutSwitchOn,
      @NonNull TextView tvIdentifyName) {
    this.rootView = rootView;
    this.layoutSwitchOff = layoutSwitchOff;
    this.layoutSwitchOn = layoutSwitchOn;
    this.tvIdentifyName = tvIdentifyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogGroupSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to turn the layout's root layout_* attributes
    // into LayoutParams, so those attributes are lost until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogGroupSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting LayoutParams, and attaching
    // happens separately below. Passing attachToParent as true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_dialog_group_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogGroupSwitchBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it on the view that was not found. For
    // example, if both switch rows exist but tv_identify_name does not, the message names
    // tv_identify_name.
    int id;
    missingId: {
      id = R.id.layout_switch_off;
      LinearLayout layoutSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchOff == null) {
        break missingId;
      }

      id = R.id.layout_switch_on;
      LinearLayout layoutSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchOn == null) {
        break missingId;
      }

      id = R.id.tv_identify_name;
      TextView tvIdentifyName = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyName == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws a ClassCastException.
      return new ItemDialogGroupSwitchBinding((ConstraintLayout) rootView, layoutSwitchOff,
          layoutSwitchOn, tvIdentifyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
