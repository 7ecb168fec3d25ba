/*
 * Binds the activity_app_state layout: a LinearLayout root with an ImageView, a
 * ShapeableImageView, a TopBarView toolbar and two TextViews. Callers inflate through one of the
 * inflate overloads, or wrap an existing tree with bind. Either path ends in bind's checked
 * lookups, and the binding then offers non-null, fixed references to all five views.
 */
package com.belderix.mxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.belderix.mxapp.R;
import com.belderix.mxapp.base.widget.TopBarView;

public final class ActivityAppStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as the Material ShapeableImageView, so the view with id icon_bg must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final ShapeableImageView iconBg;

  /**
   * The app's TopBarView; the lookup casts to it, so a plain view with id toolbar throws a
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvExplainTitle;

  @NonNull
  public final TextView tvIconTitle;

  private ActivityAppStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ShapeableImageView iconBg, @NonNull TopBarView toolbar,
      @NonNull TextView tvExplainTitle, @NonNull TextView tvIconTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBg = iconBg;
    this.toolbar = toolbar;
    this.tvExplainTitle = tvExplainTitle;
    this.tvIconTitle = tvIconTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutParams for the root are not created from the layout's own attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, the root is added with addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_app_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppStateBinding bind(@NonNull View rootView) {
    // Stores the id under test so that, after a break, the exception names the missing view. For
    // example, a layout with icon and icon_bg but no toolbar breaks at the third check, and the
    // message reports toolbar.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_bg;
      ShapeableImageView iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_explain_title;
      TextView tvExplainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainTitle == null) {
        break missingId;
      }

      id = R.id.tv_icon_title;
      TextView tvIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIconTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The cast requires the root to be a
      // LinearLayout.
      return new ActivityAppStateBinding((LinearLayout) rootView, icon, iconBg, toolbar,
          tvExplainTitle, tvIconTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
