/*
 * Gives typed access to the five required child views of R.layout.activity_system_setting, held
 * under a ConstraintLayout root. Calls flow from either inflate overload into bind, which checks
 * the views in a fixed order. bind returns a new instance only when every lookup succeeds.
 * Otherwise it throws a NullPointerException that names the first id it could not find.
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

import com.belderix.mxapp.base.widget.SettingItemView;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

/**
 * Instances are created only inside bind, which is also where inflate ends up.
 */
public final class ActivitySystemSettingBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot only; its type follows bind's cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingItemView deleteAccount;

  @NonNull
  public final TextView logout;

  @NonNull
  public final SettingItemView modifyPwd;

  @NonNull
  public final SettingItemView nightMode;

  @NonNull
  public final TopBarView toolbar;

  /**
   * Assigns the arguments as given; bind has already ensured that each one is non-null.
   */
  private ActivitySystemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingItemView deleteAccount, @NonNull TextView logout,
      @NonNull SettingItemView modifyPwd, @NonNull SettingItemView nightMode,
      @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.logout = logout;
    this.modifyPwd = modifyPwd;
    this.nightMode = nightMode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is not part of any hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value, so bind searches the right tree;
    // the parent still supplies layout parameters when given.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemSettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks here with id naming the view that was not found.
    missingId: {
      id = R.id.delete_account;
      // Each lookup searches below rootView and returns null on a miss; delete_account is checked
      // first, logout second, and so on, and the first miss ends the search.
      SettingItemView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.modify_pwd;
      SettingItemView modifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (modifyPwd == null) {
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySystemSettingBinding((ConstraintLayout) rootView, deleteAccount, logout,
          modifyPwd, nightMode, toolbar);
    }
    // Reached only through a break; turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
