/*
 * Binds the dialog_agreement layout, a LinearLayout root holding agree and quit ShapeableButtons
 * and a content text. inflate creates the tree and delegates to bind. bind finds the three
 * children by id and fails fast with the name of the first one it cannot find. Callers read the
 * public fields to set text and click handlers once the binding exists.
 */
package com.belderix.mxapp.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.R;
import com.belderix.mxapp.base.widget.ShapeableButton;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableButton btnAgree;

  @NonNull
  public final ShapeableButton btnQuit;

  @NonNull
  public final TextView tvContent;

  private DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull ShapeableButton btnAgree,
      @NonNull ShapeableButton btnQuit, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnQuit = btnQuit;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view separately, so a null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btn_agree, btn_quit, tv_content, and id always holds the id being
    // tried, which the failure path below reports.
    missingId: {
      id = R.id.btn_agree;
      ShapeableButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      ShapeableButton btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogAgreementBinding((LinearLayout) rootView, btnAgree, btnQuit, tvContent);
    }
    // getResourceName converts the numeric id into its full resource name, so the
    // NullPointerException message identifies the view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
