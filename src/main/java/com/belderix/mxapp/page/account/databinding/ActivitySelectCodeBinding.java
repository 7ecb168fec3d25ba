/*
 * Gives typed access to the region-code picker's views: the rvRegion list, a SideBar, the toolbar
 * and the tvLetter text. inflate builds R.layout.activity_select_code and passes it to bind. bind
 * checks that each of the four ids exists under the root before building the instance.
 */
package com.belderix.mxapp.page.account.databinding;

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

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.account.R;
import com.belderix.mxapp.page.account.widget.SideBar;

public final class ActivitySelectCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRegion;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvLetter;

  private ActivitySelectCodeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRegion,
      @NonNull SideBar sideBar, @NonNull TopBarView toolbar, @NonNull TextView tvLetter) {
    this.rootView = rootView;
    this.rvRegion = rvRegion;
    this.sideBar = sideBar;
    this.toolbar = toolbar;
    this.tvLetter = tvLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's LayoutParams; the attachToRoot
    // argument stays false.
    View root = inflater.inflate(R.layout.activity_select_code, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with null this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go rvRegion, side_bar, toolbar, tv_letter. The first null breaks out, and id is left
    // naming that view for the message.
    missingId: {
      id = R.id.rv_region;
      RecyclerView rvRegion = ViewBindings.findChildViewById(rootView, id);
      if (rvRegion == null) {
        break missingId;
      }

      id = R.id.side_bar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_letter;
      TextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      // Runs only when all four views exist. rootView must be a LinearLayout, since the
      // constructor takes that type.
      return new ActivitySelectCodeBinding((LinearLayout) rootView, rvRegion, sideBar, toolbar,
          tvLetter);
    }
    // Reports the missing view by its resource name, taken from the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
