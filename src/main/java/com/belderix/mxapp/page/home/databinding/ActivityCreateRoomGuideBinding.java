/*
 * Inflates a layout and binds three of its children, a button, a RecyclerView and a TextView, into
 * a holder whose fields are set once in the constructor. bind checks the ids in a fixed order and
 * throws for the first one it cannot find. Because the constructor is private and called only
 * after every check passes, a holder never exists with a view absent.
 */
package com.belderix.mxapp.page.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.ShapeableButton;
import com.belderix.mxapp.page.home.R;

public final class ActivityCreateRoomGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableButton btnNext;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final TextView roomManage;

  private ActivityCreateRoomGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableButton btnNext, @NonNull RecyclerView roomList,
      @NonNull TextView roomManage) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.roomList = roomList;
    this.roomManage = roomManage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateRoomGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateRoomGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflater can still use the parent for layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_room_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateRoomGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      ShapeableButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.room_list;
      // Only the RecyclerView reference is taken here; this holder sets no adapter or layout
      // manager on it.
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.room_manage;
      TextView roomManage = ViewBindings.findChildViewById(rootView, id);
      if (roomManage == null) {
        break missingId;
      }

      return new ActivityCreateRoomGuideBinding((ConstraintLayout) rootView, btnNext, roomList,
          roomManage);
    }
    // The exception text is built from the resource name of the failing id. For example, if
    // room_list is absent after btn_next was found, the message names room_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
