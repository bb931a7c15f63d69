/*
 * Gives typed access to the two children of the spinner_item_row layout, a text view and an image
 * view. Inflate loads the layout and calls bind, which finds each child by ID and throws
 * NullPointerException naming the first one missing; the root must be a LinearLayout.
 */
package com.calmelix.databinding;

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

import com.calmelix.R;

public final class SpinnerItemRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView spinnerOperator;

    @NonNull
    public final ImageView spinnerimageIcon;

    private SpinnerItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView spinnerOperator,
            @NonNull ImageView spinnerimageIcon) {
        this.rootView = rootView;
        this.spinnerOperator = spinnerOperator;
        this.spinnerimageIcon = spinnerimageIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Layout parameters come from parent but attaching is done separately, so a true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.spinner_item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemRowBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID last searched for, so after a break it names the view not found;
        // spinnerOperator is checked first, so if both are missing only it is reported.
        missingId: {
            id = R.id.spinnerOperator;
            TextView spinnerOperator = ViewBindings.findChildViewById(rootView, id);
            if (spinnerOperator == null) {
                break missingId;
            }

            id = R.id.spinnerimageIcon;
            ImageView spinnerimageIcon = ViewBindings.findChildViewById(rootView, id);
            if (spinnerimageIcon == null) {
                break missingId;
            }

            // Both children are known non-null here; the root cast throws ClassCastException if
            // the layout's top view is not a LinearLayout.
            return new SpinnerItemRowBinding((LinearLayout) rootView, spinnerOperator, spinnerimageIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
