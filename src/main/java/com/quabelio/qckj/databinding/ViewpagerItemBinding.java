/*
 * Binds layout viewpager_item, whose root is a ConstraintLayout, to its one ImageView,
 * imageBackground. inflate creates the layout, optionally attaches it to a parent, and passes the
 * root to bind. bind either wraps the root and that view or throws naming the missing id.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.R;

public final class ViewpagerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageBackground;

    private ViewpagerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageBackground) {
        this.rootView = rootView;
        this.imageBackground = imageBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so that the returned view is the new root, not the parent.
        // The manual addView that follows then needs a non-null parent.
        View root = inflater.inflate(R.layout.viewpager_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewpagerItemBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.imageBackground;
            ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
            if (imageBackground == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though imageBackground was found.
            return new ViewpagerItemBinding((ConstraintLayout) rootView, imageBackground);
        }
        // The only break above sets id to R.id.imageBackground, so the message always names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
