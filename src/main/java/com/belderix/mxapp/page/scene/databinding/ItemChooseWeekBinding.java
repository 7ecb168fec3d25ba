/*
 * Binds the item_choose_week layout, whose root is itself a CheckBox with no child views to look
 * up. The inflate overloads build it and call bind. Bind rejects null and casts.
 */
package com.belderix.mxapp.page.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belderix.mxapp.page.scene.R;

public final class ItemChooseWeekBinding implements ViewBinding {
    @NonNull
    private final CheckBox rootView;

    private ItemChooseWeekBinding(@NonNull CheckBox rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CheckBox getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChooseWeekBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the CheckBox gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChooseWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps parent to layout params only; attaching needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_choose_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChooseWeekBinding bind(@NonNull View rootView) {
        // Fails early with a message naming the argument, instead of failing later inside the cast
        // or getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a CheckBox.
        return new ItemChooseWeekBinding((CheckBox) rootView);
    }
}
