/*
 * Wraps one row layout of the create-scene screen and keeps direct references to its twelve child
 * views, so callers never repeat id lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind resolves every child id in a fixed order and creates the holder only when
 * all twelve are present; otherwise it throws, naming the first absent id. The holder keeps no
 * other state, and getRoot returns the same RelativeLayout for as long as the holder lives.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.CustomizeSwitchView;
import com.belderix.mxapp.base.widget.MarqueeTextView;
import com.belderix.mxapp.page.scene.R;

public final class LayoutCreateSceneItemViewBinding implements ViewBinding {
  /**
   * Top-level view of the row; bind casts whatever root it receives to RelativeLayout, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field below is non-null, because bind leaves before construction if any
   * lookup returns null.
   */
  @NonNull
  public final TextView endContent;

  @NonNull
  public final TextView endDesc;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final LinearLayout llMidContent;

  @NonNull
  public final LinearLayout llStartContent;

  @NonNull
  public final TextView midContent;

  @NonNull
  public final ImageView midIcon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView startContent;

  @NonNull
  public final MarqueeTextView startDesc;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final CustomizeSwitchView switchAction;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private LayoutCreateSceneItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView endContent, @NonNull TextView endDesc, @NonNull ImageView endIcon,
      @NonNull LinearLayout llMidContent, @NonNull LinearLayout llStartContent,
      @NonNull TextView midContent, @NonNull ImageView midIcon, @NonNull ImageView rightArrow,
      @NonNull TextView startContent, @NonNull MarqueeTextView startDesc,
      @NonNull ImageView startIcon, @NonNull CustomizeSwitchView switchAction) {
    this.rootView = rootView;
    this.endContent = endContent;
    this.endDesc = endDesc;
    this.endIcon = endIcon;
    this.llMidContent = llMidContent;
    this.llStartContent = llStartContent;
    this.midContent = midContent;
    this.midIcon = midIcon;
    this.rightArrow = rightArrow;
    this.startContent = startContent;
    this.startDesc = startDesc;
    this.startIcon = startIcon;
    this.switchAction = switchAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateSceneItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so its layout_
    // attributes have no effect until the view is added somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateSceneItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that parent's type.
    // Attachment is fixed at false so that inflate returns the layout root itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_create_scene_item_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateSceneItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest
      // in this sequence: end_content before end_desc, and so on down to switch_action.
      id = R.id.end_content;
      TextView endContent = ViewBindings.findChildViewById(rootView, id);
      if (endContent == null) {
        break missingId;
      }

      id = R.id.end_desc;
      TextView endDesc = ViewBindings.findChildViewById(rootView, id);
      if (endDesc == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.ll_mid_content;
      LinearLayout llMidContent = ViewBindings.findChildViewById(rootView, id);
      if (llMidContent == null) {
        break missingId;
      }

      id = R.id.ll_start_content;
      LinearLayout llStartContent = ViewBindings.findChildViewById(rootView, id);
      if (llStartContent == null) {
        break missingId;
      }

      id = R.id.mid_content;
      TextView midContent = ViewBindings.findChildViewById(rootView, id);
      if (midContent == null) {
        break missingId;
      }

      id = R.id.mid_icon;
      ImageView midIcon = ViewBindings.findChildViewById(rootView, id);
      if (midIcon == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.start_content;
      TextView startContent = ViewBindings.findChildViewById(rootView, id);
      if (startContent == null) {
        break missingId;
      }

      id = R.id.start_desc;
      MarqueeTextView startDesc = ViewBindings.findChildViewById(rootView, id);
      if (startDesc == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.switch_action;
      // The found view must really be a CustomizeSwitchView; a view of another class under this id
      // fails at this assignment with ClassCastException, not with the missing-view error.
      CustomizeSwitchView switchAction = ViewBindings.findChildViewById(rootView, id);
      if (switchAction == null) {
        break missingId;
      }

      return new LayoutCreateSceneItemViewBinding((RelativeLayout) rootView, endContent, endDesc,
          endIcon, llMidContent, llStartContent, midContent, midIcon, rightArrow, startContent,
          startDesc, startIcon, switchAction);
    }
    // Reached only through a break, so id holds the lookup that failed. Example: if end_content
    // and end_desc are found but end_icon is not, the two found views are discarded and the
    // message ends with end_icon's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
