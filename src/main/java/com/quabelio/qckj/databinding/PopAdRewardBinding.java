/*
 * Holds the views of layout pop_ad_reward in final public fields, so callers need no findViewById.
 * inflate builds the layout unattached, adds it to the parent if asked, and passes the root to
 * bind. bind looks up eleven child ids in a fixed order and uses the root itself as layoutRoot. It
 * then either builds the binding or throws, naming the first id it could not find.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.R;

public final class PopAdRewardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnCancel;

    @NonNull
    public final TextView btnNum;

    @NonNull
    public final LinearLayout btnNumLl;

    @NonNull
    public final TextView btnReceive;

    @NonNull
    public final TextView btnSmallWithdrawal;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final LinearLayout layoutAd;

    @NonNull
    public final LinearLayout layoutAd1;

    /**
     * The same object as rootView and getRoot(). bind takes it from the root rather than looking
     * up an id, so it can never be missing.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final RelativeLayout layoutTop;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvFuDai;

    /**
     * Private; instances come only from bind, after every lookup returned a non-null view.
     */
    private PopAdRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
            @NonNull TextView btnNum, @NonNull LinearLayout btnNumLl, @NonNull TextView btnReceive,
            @NonNull TextView btnSmallWithdrawal, @NonNull ImageView ivBg,
            @NonNull LinearLayout layoutAd, @NonNull LinearLayout layoutAd1,
            @NonNull LinearLayout layoutRoot, @NonNull RelativeLayout layoutTop,
            @NonNull TextView tvCount, @NonNull TextView tvFuDai) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnNum = btnNum;
        this.btnNumLl = btnNumLl;
        this.btnReceive = btnReceive;
        this.btnSmallWithdrawal = btnSmallWithdrawal;
        this.ivBg = ivBg;
        this.layoutAd = layoutAd;
        this.layoutAd1 = layoutAd1;
        this.layoutRoot = layoutRoot;
        this.layoutTop = layoutTop;
        this.tvCount = tvCount;
        this.tvFuDai = tvFuDai;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The root then gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopAdRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new root and not the parent. The
        // parent, when given, is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.pop_ad_reward, parent, false);
        // When this is true, parent must not be null, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopAdRewardBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // The label and the String declared after this block share the name missingId. Java keeps
        // labels apart from variables, so the two don't clash.
        missingId: {
            id = R.id.btnCancel;
            // The generic return type is taken from this variable. A view with this id but of
            // another class fails with ClassCastException here, not with a null.
            ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // The R.id names mix snake_case and camelCase, but every field is camelCase. For
            // example, btn_num goes to btnNum and btn_num_ll to btnNumLl.
            id = R.id.btn_num;
            TextView btnNum = ViewBindings.findChildViewById(rootView, id);
            if (btnNum == null) {
                break missingId;
            }

            id = R.id.btn_num_ll;
            LinearLayout btnNumLl = ViewBindings.findChildViewById(rootView, id);
            if (btnNumLl == null) {
                break missingId;
            }

            id = R.id.btnReceive;
            TextView btnReceive = ViewBindings.findChildViewById(rootView, id);
            if (btnReceive == null) {
                break missingId;
            }

            id = R.id.btnSmallWithdrawal;
            TextView btnSmallWithdrawal = ViewBindings.findChildViewById(rootView, id);
            if (btnSmallWithdrawal == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.layoutAd;
            LinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutAd == null) {
                break missingId;
            }

            id = R.id.layoutAd1;
            LinearLayout layoutAd1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutAd1 == null) {
                break missingId;
            }

            // No lookup and no id change here. A missing layoutTop on the next step still reports
            // R.id.layoutTop.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.layoutTop;
            RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_fu_dai;
            TextView tvFuDai = ViewBindings.findChildViewById(rootView, id);
            if (tvFuDai == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so layoutRoot and getRoot() refer to one
            // view.
            return new PopAdRewardBinding((LinearLayout) rootView, btnCancel, btnNum, btnNumLl,
                    btnReceive, btnSmallWithdrawal, ivBg, layoutAd, layoutAd1, layoutRoot,
                    layoutTop, tvCount, tvFuDai);
        }
        // Only breaks reach this line. If btnCancel through ivBg are found but layoutAd is
        // missing, id is R.id.layoutAd and the message names it. layoutAd1, layoutTop, tvCount and
        // tv_fu_dai are then never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
