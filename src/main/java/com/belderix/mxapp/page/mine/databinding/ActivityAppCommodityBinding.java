/*
 * Binds the activity_app_commodity layout, whose root is a LinearLayout, to a tab layout, a top
 * bar and a ViewPager2. inflate builds the tree, and bind resolves the three IDs in order,
 * throwing NullPointerException that names the first one absent. The fields are final and are set
 * only by the private constructor, which bind calls once every lookup has succeeded.
 */
package com.belderix.mxapp.page.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.mine.R;

public final class ActivityAppCommodityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final ViewPager2 vpCommodity;

  private ActivityAppCommodityBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull TopBarView toolbar, @NonNull ViewPager2 vpCommodity) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.vpCommodity = vpCommodity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below performs the attachment, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_app_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppCommodityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the last looked-up ID is then reported.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached after tab_layout and toolbar were found, so a missing vp_commodity is the ID the
      // message names. A missing tab_layout is reported alone, even when the other two are absent
      // too.
      id = R.id.vp_commodity;
      ViewPager2 vpCommodity = ViewBindings.findChildViewById(rootView, id);
      if (vpCommodity == null) {
        break missingId;
      }

      return new ActivityAppCommodityBinding((LinearLayout) rootView, tabLayout, toolbar,
          vpCommodity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
