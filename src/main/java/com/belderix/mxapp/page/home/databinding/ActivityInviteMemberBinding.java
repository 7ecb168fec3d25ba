/*
 * Holds typed references to the views of the activity_invite_member layout: the account field,
 * invite button, region picker, the two invite options with their icons, the waiting section, an
 * in-progress list and the top bar. Both inflate overloads end in bind, which finds fourteen child
 * views by ID in a fixed order. Only when all of them exist does it build an instance through the
 * private constructor. Every field is final and set once at bind time, so a caller that removes or
 * replaces one of those views must bind again to get a fresh reference.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.lib_widget.shapeable.ShapeableConstraintLayout;
import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.home.R;

public final class ActivityInviteMemberBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, reachable only through getRoot; its ConstraintLayout
   * type is enforced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText account;

  @NonNull
  public final ShapeableButton btnInvite;

  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final ShapeableConstraintLayout codeInvite;

  @NonNull
  public final ShapeableConstraintLayout faceToFaceInvite;

  @NonNull
  public final ImageView ivAccountIcon;

  @NonNull
  public final ImageView ivCodeInviteIcon;

  @NonNull
  public final ImageView ivFaceToFaceInviteIcon;

  @NonNull
  public final ImageView ivSelectedRegion;

  @NonNull
  public final LinearLayout llWaitAgree;

  /**
   * No adapter is attached by this class; whoever holds the binding must supply one before the
   * list shows rows.
   */
  @NonNull
  public final RecyclerView rvShareInProgress;

  @NonNull
  public final LinearLayout selectRegionCode;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvSelectedRegion;

  /**
   * Private, so an instance can come only from bind, which passes a view it has already found
   * under rootView for every argument.
   */
  private ActivityInviteMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText account, @NonNull ShapeableButton btnInvite,
      @NonNull ConstraintLayout clAccount, @NonNull ShapeableConstraintLayout codeInvite,
      @NonNull ShapeableConstraintLayout faceToFaceInvite, @NonNull ImageView ivAccountIcon,
      @NonNull ImageView ivCodeInviteIcon, @NonNull ImageView ivFaceToFaceInviteIcon,
      @NonNull ImageView ivSelectedRegion, @NonNull LinearLayout llWaitAgree,
      @NonNull RecyclerView rvShareInProgress, @NonNull LinearLayout selectRegionCode,
      @NonNull TopBarView toolbar, @NonNull TextView tvSelectedRegion) {
    this.rootView = rootView;
    this.account = account;
    this.btnInvite = btnInvite;
    this.clAccount = clAccount;
    this.codeInvite = codeInvite;
    this.faceToFaceInvite = faceToFaceInvite;
    this.ivAccountIcon = ivAccountIcon;
    this.ivCodeInviteIcon = ivCodeInviteIcon;
    this.ivFaceToFaceInviteIcon = ivFaceToFaceInviteIcon;
    this.ivSelectedRegion = ivSelectedRegion;
    this.llWaitAgree = llWaitAgree;
    this.rvShareInProgress = rvShareInProgress;
    this.selectRegionCode = selectRegionCode;
    this.toolbar = toolbar;
    this.tvSelectedRegion = tvSelectedRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout_width and layout_height get no LayoutParams until
   * the view is placed in a container.
   */
  @NonNull
  public static ActivityInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching. The inflater can still use parent to
   * build LayoutParams, while the returned view stays the layout root instead of parent. Attaching
   * is then done by hand, so parent must be non-null whenever attachToParent is true, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInviteMemberBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block to the error path, skipping the
    // constructor, with id still holding the ID just tried.
    missingId: {
      id = R.id.account;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to the declared type on assignment, so a view of the wrong class throws ClassCastException
      // instead of breaking out.
      EditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      ShapeableButton btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.cl_account;
      ConstraintLayout clAccount = ViewBindings.findChildViewById(rootView, id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.code_invite;
      ShapeableConstraintLayout codeInvite = ViewBindings.findChildViewById(rootView, id);
      if (codeInvite == null) {
        break missingId;
      }

      id = R.id.face_to_face_invite;
      ShapeableConstraintLayout faceToFaceInvite = ViewBindings.findChildViewById(rootView, id);
      if (faceToFaceInvite == null) {
        break missingId;
      }

      id = R.id.iv_account_icon;
      ImageView ivAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountIcon == null) {
        break missingId;
      }

      id = R.id.iv_code_invite_icon;
      ImageView ivCodeInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeInviteIcon == null) {
        break missingId;
      }

      id = R.id.iv_face_to_face_invite_icon;
      ImageView ivFaceToFaceInviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceToFaceInviteIcon == null) {
        break missingId;
      }

      id = R.id.iv_selected_region;
      ImageView ivSelectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedRegion == null) {
        break missingId;
      }

      id = R.id.ll_wait_agree;
      LinearLayout llWaitAgree = ViewBindings.findChildViewById(rootView, id);
      if (llWaitAgree == null) {
        break missingId;
      }

      id = R.id.rv_share_in_progress;
      RecyclerView rvShareInProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvShareInProgress == null) {
        break missingId;
      }

      id = R.id.select_region_code;
      LinearLayout selectRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (selectRegionCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_selected_region;
      TextView tvSelectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedRegion == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a ConstraintLayout; any other root
      // throws ClassCastException here, after all children were found.
      return new ActivityInviteMemberBinding((ConstraintLayout) rootView, account, btnInvite,
          clAccount, codeInvite, faceToFaceInvite, ivAccountIcon, ivCodeInviteIcon,
          ivFaceToFaceInviteIcon, ivSelectedRegion, llWaitAgree, rvShareInProgress,
          selectRegionCode, toolbar, tvSelectedRegion);
    }
    // Turns the numeric ID into its package:type/entry resource name. For example, a missing
    // tv_selected_region is reported by a name ending in id/tv_selected_region.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; with several absent, the next one surfaces on the
    // following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
