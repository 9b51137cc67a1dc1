/*
 * Binds layout pop_introduce_bg, whose LinearLayout root must hold a TextView with id
 * popup_message. The inflate methods create the layout and hand its root to bind, which stores
 * that TextView in popupMessage or throws if it is absent.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.R;

public final class PopIntroduceBgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView popupMessage;

    private PopIntroduceBgBinding(@NonNull LinearLayout rootView, @NonNull TextView popupMessage) {
        this.rootView = rootView;
        this.popupMessage = popupMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopIntroduceBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopIntroduceBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate gets false so that it returns the new root. Attaching, if asked for, happens
        // next and needs a non-null parent.
        View root = inflater.inflate(R.layout.pop_introduce_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopIntroduceBgBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.popup_message;
            TextView popupMessage = ViewBindings.findChildViewById(rootView, id);
            if (popupMessage == null) {
                break missingId;
            }

            // With a single child to check, the break can only carry R.id.popup_message. A root
            // that is not a LinearLayout fails at this cast instead.
            return new PopIntroduceBgBinding((LinearLayout) rootView, popupMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
