/*
 * Wraps the views of the R.layout.activity_night_mode layout in one object, so callers can reach
 * each of them through a typed field. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up every required child by id and stops with a named error at the first
 * one it cannot find. A successful bind returns an object whose fields are fixed for its lifetime
 * and whose getRoot returns the inflated top-level view.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.CustomizeSwitchView;
import com.belderix.mxapp.base.widget.SettingItemView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

/**
 * The constructor is private, so bind is the only way to create an instance, whether it is called
 * directly or through inflate; bind hands over every lookup result unchanged.
 */
public final class ActivityNightModeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind casts
   * the supplied root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChangeWithSystem;

  @NonNull
  public final SettingItemView lightMode;

  @NonNull
  public final TextView manualSelect;

  @NonNull
  public final CustomizeSwitchView modeChangeWithSystem;

  @NonNull
  public final SettingItemView nightMode;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Stores the references without checking them; bind has already rejected nulls, so every field
   * is non-null once an instance exists.
   */
  private ActivityNightModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChangeWithSystem, @NonNull SettingItemView lightMode,
      @NonNull TextView manualSelect, @NonNull CustomizeSwitchView modeChangeWithSystem,
      @NonNull SettingItemView nightMode, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.clChangeWithSystem = clChangeWithSystem;
    this.lightMode = lightMode;
    this.manualSelect = manualSelect;
    this.modeChangeWithSystem = modeChangeWithSystem;
    this.nightMode = nightMode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters; with true
    // the inflater would return the parent rather than the layout root, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_night_mode, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNightModeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the failing view's id; the
    // block ends in a return, so control falls through to the error only by a break.
    missingId: {
      id = R.id.cl_change_with_system;
      // findChildViewById looks among rootView's descendants and returns null when the id is
      // absent; lookups run in this fixed order, so if both light_mode and toolbar were missing
      // only light_mode would be named.
      ConstraintLayout clChangeWithSystem = ViewBindings.findChildViewById(rootView, id);
      if (clChangeWithSystem == null) {
        break missingId;
      }

      id = R.id.light_mode;
      SettingItemView lightMode = ViewBindings.findChildViewById(rootView, id);
      if (lightMode == null) {
        break missingId;
      }

      id = R.id.manual_select;
      TextView manualSelect = ViewBindings.findChildViewById(rootView, id);
      if (manualSelect == null) {
        break missingId;
      }

      id = R.id.mode_change_with_system;
      CustomizeSwitchView modeChangeWithSystem = ViewBindings.findChildViewById(rootView, id);
      if (modeChangeWithSystem == null) {
        break missingId;
      }

      id = R.id.night_mode;
      SettingItemView nightMode = ViewBindings.findChildViewById(rootView, id);
      if (nightMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityNightModeBinding((ConstraintLayout) rootView, clChangeWithSystem,
          lightMode, manualSelect, modeChangeWithSystem, nightMode, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
