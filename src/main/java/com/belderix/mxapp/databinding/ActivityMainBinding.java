/*
 * Binds activity_main, the largest layout here: a ConstraintLayout root with seventeen children,
 * including a frame container, a family area, a bottom navigation row with three tabs and their
 * icons and labels, and notification views. Callers get an instance from an inflate overload or
 * from bind on an existing tree. Either way, bind resolves all seventeen children before the
 * private constructor stores them. A binding therefore never holds a null view, and its references
 * stay the same for its whole life.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; the usual target for setContentView when the binding is created through
   * inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView familyName;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView home;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivTimer;

  /**
   * Declared as an ImageView, so the view with id layout_add_small must be an ImageView or
   * subclass for bind to succeed.
   */
  @NonNull
  public final ImageView layoutAddSmall;

  @NonNull
  public final FrameLayout layoutFamily;

  @NonNull
  public final ConstraintLayout layoutHomeInfo;

  @NonNull
  public final TextView mine;

  @NonNull
  public final LinearLayout navigation;

  /**
   * Declared as plain View, so any view class with id notification_red_pointer is accepted and no
   * narrower cast can fail.
   */
  @NonNull
  public final View notificationRedPointer;

  @NonNull
  public final ImageView notifications;

  @NonNull
  public final ConstraintLayout tabHome;

  @NonNull
  public final ConstraintLayout tabMine;

  @NonNull
  public final ConstraintLayout tabScene;

  @NonNull
  public final TextView timer;

  /**
   * Private; bind is the only caller and passes each of the seventeen views only after its null
   * check.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView familyName, @NonNull FrameLayout frameContainer, @NonNull TextView home,
      @NonNull ImageView ivHome, @NonNull ImageView ivMine, @NonNull ImageView ivTimer,
      @NonNull ImageView layoutAddSmall, @NonNull FrameLayout layoutFamily,
      @NonNull ConstraintLayout layoutHomeInfo, @NonNull TextView mine,
      @NonNull LinearLayout navigation, @NonNull View notificationRedPointer,
      @NonNull ImageView notifications, @NonNull ConstraintLayout tabHome,
      @NonNull ConstraintLayout tabMine, @NonNull ConstraintLayout tabScene,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.familyName = familyName;
    this.frameContainer = frameContainer;
    this.home = home;
    this.ivHome = ivHome;
    this.ivMine = ivMine;
    this.ivTimer = ivTimer;
    this.layoutAddSmall = layoutAddSmall;
    this.layoutFamily = layoutFamily;
    this.layoutHomeInfo = layoutHomeInfo;
    this.mine = mine;
    this.navigation = navigation;
    this.notificationRedPointer = notificationRedPointer;
    this.notifications = notifications;
    this.tabHome = tabHome;
    this.tabMine = tabMine;
    this.tabScene = tabScene;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the inflated root has no parent and no LayoutParams from its own
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the root view is what comes back. If attachToParent is
    // true, addView runs next and throws a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is updated before each of the seventeen lookups, so when a lookup returns null and the
    // block is left, id names that view. For example, if every view up to mine exists but
    // navigation is missing, the message names navigation, and the later checks from
    // notification_red_pointer to timer never run.
    int id;
    missingId: {
      id = R.id.family_name;
      // findChildViewById searches only the views under rootView, not rootView itself, and casts
      // to the declared type. A view with the right id but a different class throws a
      // ClassCastException instead of a null break.
      TextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_timer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.layout_add_small;
      ImageView layoutAddSmall = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddSmall == null) {
        break missingId;
      }

      id = R.id.layout_family;
      FrameLayout layoutFamily = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamily == null) {
        break missingId;
      }

      id = R.id.layout_home_info;
      ConstraintLayout layoutHomeInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeInfo == null) {
        break missingId;
      }

      id = R.id.mine;
      TextView mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.notification_red_pointer;
      View notificationRedPointer = ViewBindings.findChildViewById(rootView, id);
      if (notificationRedPointer == null) {
        break missingId;
      }

      id = R.id.notifications;
      ImageView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.tab_home;
      ConstraintLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      ConstraintLayout tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      id = R.id.tab_scene;
      ConstraintLayout tabScene = ViewBindings.findChildViewById(rootView, id);
      if (tabScene == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have succeeded. The cast requires the layout root
      // to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, familyName, frameContainer, home,
          ivHome, ivMine, ivTimer, layoutAddSmall, layoutFamily, layoutHomeInfo, mine, navigation,
          notificationRedPointer, notifications, tabHome, tabMine, tabScene, timer);
    }
    // Turns the stored numeric id into its full package:id/name resource name, so the message
    // shows which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
