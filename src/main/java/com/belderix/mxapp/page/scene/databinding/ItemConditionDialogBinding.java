/*
 * Binds the item_condition_dialog layout, whose root is itself a TextView with no children to look
 * up. Each inflate overload builds it and calls bind. Bind rejects null and casts the root.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belderix.mxapp.page.scene.R;

public final class ItemConditionDialogBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemConditionDialogBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConditionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the TextView gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemConditionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only sets layout params, and addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_condition_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConditionDialogBinding bind(@NonNull View rootView) {
        // Throws right away with the argument's name instead of failing in the cast or on later
        // use.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        return new ItemConditionDialogBinding((TextView) rootView);
    }
}
