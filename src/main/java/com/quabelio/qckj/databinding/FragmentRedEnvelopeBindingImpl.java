/*
 * Builds the fragment_red_envelope binding. mapBindings walks the view tree and puts each view
 * whose id is a key of sViewsWithIds into that index of a 19-slot array. The private constructor
 * then casts the slots into the parent's fields. There are no variables or observed fields, so the
 * binding work comes down to setting and clearing the dirty flag.
 */
package com.quabelio.qckj.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quabelio.qckj.R;

public class FragmentRedEnvelopeBindingImpl extends FragmentRedEnvelopeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 1 to 18 are all distinct; index 0 belongs to the root.
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.ivGoldNumCash, 2);
        sViewsWithIds.put(R.id.tvGoldNum, 3);
        sViewsWithIds.put(R.id.ivFudaiCash, 4);
        // The key is the underscored XML id; the field it fills is tvFudaiJinbi.
        sViewsWithIds.put(R.id.tv_fudai_jinbi, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.buttonLayout, 7);
        sViewsWithIds.put(R.id.btnRedPacket, 8);
        sViewsWithIds.put(R.id.btnPure, 9);
        sViewsWithIds.put(R.id.small_clean, 10);
        sViewsWithIds.put(R.id.small_customer, 11);
        sViewsWithIds.put(R.id.small_study, 12);
        // Each guide ConstraintLayout is followed by the image with the same number: 13/14, 15/16,
        // 17/18.
        sViewsWithIds.put(R.id.guide_cl1, 13);
        sViewsWithIds.put(R.id.guide_iv_1, 14);
        sViewsWithIds.put(R.id.guide_cl2, 15);
        sViewsWithIds.put(R.id.guide_iv_2, 16);
        sViewsWithIds.put(R.id.guide_cl3, 17);
        sViewsWithIds.put(R.id.guide_iv_3, 18);
    }

    public FragmentRedEnvelopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the 18 mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private FragmentRedEnvelopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come in the parent's alphabetical parameter order, so the indices jump. For
        // example, btnPure, the first argument, is bindings[9], and tvName, the last, is
        // bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        // Sets one dirty bit and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Replaced with 1 by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
