/*
 * Wraps the item_wifi_record layout, whose root view is itself a TextView, so there are no child
 * lookups. Both inflate overloads end in bind, which rejects null and casts the root.
 */
package com.belderix.mxapp.page.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belderix.mxapp.page.pair.R;

public final class ItemWifiRecordBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemWifiRecordBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWifiRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because true would make the inflater return parent instead of
        // the new view. Attaching is done afterwards when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_wifi_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWifiRecordBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails here with ClassCastException.
        return new ItemWifiRecordBinding((TextView) rootView);
    }
}
