/*
 * Creates the item_red_envelope_red binding. mapBindings fills a four-slot array, with the root at
 * 0 and each view at its index from sViewsWithIds. The private constructor then casts the slots
 * into the parent's fields. There are no variables, so the dirty flag only records whether a
 * rebind is pending.
 */
package com.quabelio.qckj.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quabelio.qckj.R;

public class ItemRedEnvelopeRedBindingImpl extends ItemRedEnvelopeRedBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        // ivRedClick is index 3 yet the second constructor argument, ahead of tvName at index 2,
        // matching the parent's alphabetical order.
        sViewsWithIds.put(R.id.ivRedClick, 3);
    }

    public ItemRedEnvelopeRedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemRedEnvelopeRedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind; hasPendingBindings stays true until
        // executeBindings clears it.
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
     * invalidateAll replaces this with 1 during construction.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
