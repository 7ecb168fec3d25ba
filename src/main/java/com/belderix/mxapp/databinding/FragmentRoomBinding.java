/*
 * Holds typed references to the views of the fragment_room layout, so callers reach them without
 * repeated id lookups. Both inflate overloads build the tree and hand its root to bind, which
 * finds each required child by id in a fixed order and builds the object only when every lookup
 * succeeds. The root must be a SwipeRefreshLayout, and that one object is returned by getRoot()
 * and also stored in refresh. All fields are final, so a binding always points into the single
 * tree it was built from.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belderix.mxapp.R;

public final class FragmentRoomBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivDeviceState;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final LinearLayout layoutCity;

  @NonNull
  public final FrameLayout layoutDeviceAlarm;

  @NonNull
  public final LinearLayout layoutHomeInfoState;

  @NonNull
  public final LinearLayout layoutLocation;

  /**
   * Not looked up by id: bind fills it by casting the root, so refresh and getRoot() are the same
   * object.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TabLayout tabLayoutRoom;

  @NonNull
  public final TextView tvGetLocation;

  @NonNull
  public final TextView tvWeatherCity;

  @NonNull
  public final TextView tvWeatherTemperature;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentRoomBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView ivDeviceState,
      @NonNull ImageView ivEdit, @NonNull ImageView ivWeatherIcon,
      @NonNull LinearLayout layoutCity, @NonNull FrameLayout layoutDeviceAlarm,
      @NonNull LinearLayout layoutHomeInfoState, @NonNull LinearLayout layoutLocation,
      @NonNull SwipeRefreshLayout refresh, @NonNull TabLayout tabLayoutRoom,
      @NonNull TextView tvGetLocation, @NonNull TextView tvWeatherCity,
      @NonNull TextView tvWeatherTemperature, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.ivDeviceState = ivDeviceState;
    this.ivEdit = ivEdit;
    this.ivWeatherIcon = ivWeatherIcon;
    this.layoutCity = layoutCity;
    this.layoutDeviceAlarm = layoutDeviceAlarm;
    this.layoutHomeInfoState = layoutHomeInfoState;
    this.layoutLocation = layoutLocation;
    this.refresh = refresh;
    this.tabLayoutRoom = tabLayoutRoom;
    this.tvGetLocation = tvGetLocation;
    this.tvWeatherCity = tvWeatherCity;
    this.tvWeatherTemperature = tvWeatherTemperature;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_room, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // id always holds the id being looked up, so a break leaves it naming the absent view; if
    // iv_edit is missing, the first check passes, id becomes R.id.iv_edit, and the second check
    // breaks.
    missingId: {
      id = R.id.iv_device_state;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; a view with the id but another class makes the typed assignment throw
      // ClassCastException instead.
      ImageView ivDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceState == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.layout_city;
      LinearLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layout_device_alarm;
      FrameLayout layoutDeviceAlarm = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceAlarm == null) {
        break missingId;
      }

      id = R.id.layout_home_info_state;
      LinearLayout layoutHomeInfoState = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeInfoState == null) {
        break missingId;
      }

      id = R.id.layout_location;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      // A root that is not a SwipeRefreshLayout throws ClassCastException here, not the
      // missing-view error, and only after the first seven children were found.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      id = R.id.tab_layout_room;
      TabLayout tabLayoutRoom = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutRoom == null) {
        break missingId;
      }

      id = R.id.tv_get_location;
      TextView tvGetLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLocation == null) {
        break missingId;
      }

      id = R.id.tv_weather_city;
      TextView tvWeatherCity = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherCity == null) {
        break missingId;
      }

      id = R.id.tv_weather_temperature;
      TextView tvWeatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherTemperature == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only after all twelve child lookups succeed.
      return new FragmentRoomBinding((SwipeRefreshLayout) rootView, ivDeviceState, ivEdit,
          ivWeatherIcon, layoutCity, layoutDeviceAlarm, layoutHomeInfoState, layoutLocation,
          refresh, tabLayoutRoom, tvGetLocation, tvWeatherCity, tvWeatherTemperature, viewPager2);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
