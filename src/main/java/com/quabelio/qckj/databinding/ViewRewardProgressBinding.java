/*
 * Binds layout view_reward_progress, whose root is a RelativeLayout, to three typed fields:
 * circleprogress, ivLang and ivRedProgress. The inflate methods create the layout unattached, add
 * it to the parent on request, and pass the root to bind. bind checks the three ids in that order
 * and builds the binding only if all exist.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.R;
import com.quabelio.qckj.widget.CircleProgress;

public final class ViewRewardProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as the app's CircleProgress widget. If the layout puts another view class under this
     * id, bind fails with ClassCastException rather than reporting it as missing.
     */
    @NonNull
    public final CircleProgress circleprogress;

    @NonNull
    public final ImageView ivLang;

    @NonNull
    public final ImageView ivRedProgress;

    /**
     * Private; bind calls it only after all three lookups returned non-null views.
     */
    private ViewRewardProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleProgress circleprogress, @NonNull ImageView ivLang,
            @NonNull ImageView ivRedProgress) {
        this.rootView = rootView;
        this.circleprogress = circleprogress;
        this.ivLang = ivLang;
        this.ivRedProgress = ivRedProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRewardProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRewardProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root can get its layout params. The false flag keeps
        // the return value as the inflated root, which bind needs.
        View root = inflater.inflate(R.layout.view_reward_progress, parent, false);
        // parent.addView is called without a null check, so true requires a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRewardProgressBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.circleprogress;
            CircleProgress circleprogress = ViewBindings.findChildViewById(rootView, id);
            if (circleprogress == null) {
                break missingId;
            }

            id = R.id.ivLang;
            ImageView ivLang = ViewBindings.findChildViewById(rootView, id);
            if (ivLang == null) {
                break missingId;
            }

            id = R.id.ivRedProgress;
            ImageView ivRedProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivRedProgress == null) {
                break missingId;
            }

            // Casting to RelativeLayout ties this binding to a layout whose root has that type.
            return new ViewRewardProgressBinding((RelativeLayout) rootView, circleprogress, ivLang,
                    ivRedProgress);
        }
        // If circleprogress is found but ivLang is not, id is R.id.ivLang here and ivRedProgress
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
