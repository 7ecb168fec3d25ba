/*
 * Binds the item_home_setting_member layout, a row with an icon and three text views, to a typed
 * holder. inflate creates the tree and passes it to bind, which finds each child by ID in a fixed
 * order and stops at the first miss. The private constructor sets the ConstraintLayout root and
 * the four children once, as final fields.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.page.home.R;

public final class ItemHomeSettingMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView memberIcon;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberPhone;

  @NonNull
  public final TextView memberType;

  private ItemHomeSettingMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView memberIcon, @NonNull TextView memberName, @NonNull TextView memberPhone,
      @NonNull TextView memberType) {
    this.rootView = rootView;
    this.memberIcon = memberIcon;
    this.memberName = memberName;
    this.memberPhone = memberPhone;
    this.memberType = memberType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSettingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSettingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Whether or not the row is attached, the binding is built the same way through bind. A true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_home_setting_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSettingMemberBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when the block is left by break it holds the ID of
    // the first view not found. For example, a layout lacking member_phone throws naming
    // member_phone, even if member_type is also missing.
    int id;
    missingId: {
      id = R.id.member_icon;
      ImageView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_phone;
      TextView memberPhone = ViewBindings.findChildViewById(rootView, id);
      if (memberPhone == null) {
        break missingId;
      }

      id = R.id.member_type;
      TextView memberType = ViewBindings.findChildViewById(rootView, id);
      if (memberType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemHomeSettingMemberBinding((ConstraintLayout) rootView, memberIcon, memberName,
          memberPhone, memberType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
