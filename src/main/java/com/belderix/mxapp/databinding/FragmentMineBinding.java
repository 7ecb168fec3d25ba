/*
 * Binds the fifteen required views of the fragment_mine layout, whose root is a CoordinatorLayout,
 * to typed public fields. Both inflate overloads inflate the layout and pass its root to bind.
 * bind checks each child in a fixed sequence and only then calls the private constructor, so an
 * instance never has an unset field. Several menu entries share the NotifyItemView type, while the
 * device share and family manage entries are plain LinearLayouts. The first missing child stops
 * binding with a NullPointerException naming its id, and the fields keep the views found at bind
 * time.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.NotifyItemView;
import com.youth.banner.Banner;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so the layout's top element must be a CoordinatorLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Its class comes from an external banner library. The banner_ad element must be declared with
   * that class.
   */
  @NonNull
  public final Banner bannerAd;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final NotifyItemView itemAboutUs;

  @NonNull
  public final NotifyItemView itemCommodity;

  /**
   * Unlike the other item_ entries, this one and itemFamilyManage are typed LinearLayout. Turning
   * either into a NotifyItemView in the layout still works, but changing it to a non-LinearLayout
   * class breaks bind.
   */
  @NonNull
  public final LinearLayout itemDeviceShare;

  @NonNull
  public final LinearLayout itemFamilyManage;

  @NonNull
  public final NotifyItemView itemFeedback;

  @NonNull
  public final NotifyItemView itemNotificationCenter;

  @NonNull
  public final NotifyItemView itemSetting;

  @NonNull
  public final NotifyItemView itemUseHelp;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ConstraintLayout personalInformation;

  /**
   * This is the appcompat Toolbar, not the app's own top bar widget, so the layout element under
   * R.id.toolbar must be that class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSetProfile;

  private FragmentMineBinding(@NonNull CoordinatorLayout rootView, @NonNull Banner bannerAd,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull NotifyItemView itemAboutUs,
      @NonNull NotifyItemView itemCommodity, @NonNull LinearLayout itemDeviceShare,
      @NonNull LinearLayout itemFamilyManage, @NonNull NotifyItemView itemFeedback,
      @NonNull NotifyItemView itemNotificationCenter, @NonNull NotifyItemView itemSetting,
      @NonNull NotifyItemView itemUseHelp, @NonNull ShapeableImageView ivIcon,
      @NonNull ConstraintLayout personalInformation, @NonNull Toolbar toolbar,
      @NonNull TextView tvName, @NonNull TextView tvSetProfile) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.itemAboutUs = itemAboutUs;
    this.itemCommodity = itemCommodity;
    this.itemDeviceShare = itemDeviceShare;
    this.itemFamilyManage = itemFamilyManage;
    this.itemFeedback = itemFeedback;
    this.itemNotificationCenter = itemNotificationCenter;
    this.itemSetting = itemSetting;
    this.itemUseHelp = itemUseHelp;
    this.ivIcon = ivIcon;
    this.personalInformation = personalInformation;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvSetProfile = tvSetProfile;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. A fragment usually supplies its container through the
    // three-argument form instead, so the root receives that container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. With attachToParent true, addView below
    // attaches the root, which requires a non-null parent. With false, parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before each lookup, so after a break it holds the first child not
      // found. If banner_ad exists but collapsing_toolbar_layout and tv_name are both missing,
      // only collapsing_toolbar_layout is reported.
      id = R.id.banner_ad;
      Banner bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      // The lookup is generic and its type is inferred from this variable. A view of another class
      // under this id causes ClassCastException on the assignment rather than a null result.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.item_about_us;
      NotifyItemView itemAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_commodity;
      NotifyItemView itemCommodity = ViewBindings.findChildViewById(rootView, id);
      if (itemCommodity == null) {
        break missingId;
      }

      id = R.id.item_device_share;
      LinearLayout itemDeviceShare = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceShare == null) {
        break missingId;
      }

      id = R.id.item_family_manage;
      LinearLayout itemFamilyManage = ViewBindings.findChildViewById(rootView, id);
      if (itemFamilyManage == null) {
        break missingId;
      }

      id = R.id.item_feedback;
      NotifyItemView itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.item_notification_center;
      NotifyItemView itemNotificationCenter = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationCenter == null) {
        break missingId;
      }

      id = R.id.item_setting;
      NotifyItemView itemSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSetting == null) {
        break missingId;
      }

      id = R.id.item_use_help;
      NotifyItemView itemUseHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemUseHelp == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.personal_information;
      ConstraintLayout personalInformation = ViewBindings.findChildViewById(rootView, id);
      if (personalInformation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Shares the toolbar id name with other layouts, but the type bound here is specific to this
      // file and does not affect the others.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_set_profile;
      TextView tvSetProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvSetProfile == null) {
        break missingId;
      }

      // All fifteen lookups succeeded by this point, which is what makes every constructor
      // parameter non-null.
      return new FragmentMineBinding((CoordinatorLayout) rootView, bannerAd,
          collapsingToolbarLayout, itemAboutUs, itemCommodity, itemDeviceShare, itemFamilyManage,
          itemFeedback, itemNotificationCenter, itemSetting, itemUseHelp, ivIcon,
          personalInformation, toolbar, tvName, tvSetProfile);
    }
    // Only reached through a break. getResourceName gives the full name of the failing id, or
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
