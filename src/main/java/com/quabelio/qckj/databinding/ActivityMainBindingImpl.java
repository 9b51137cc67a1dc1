/*
 * Concrete binding for activity_main. A static table maps each view id to a slot number. The
 * public constructor has mapBindings walk the view tree into a 53-slot array, and the private
 * constructor casts the slots into the typed fields. Slot 0 is the root and slots 1 to 52 come
 * from the table. This binding holds no variables and observes no fields, so invalidateAll,
 * requestRebind and executeBindings only set and clear a dirty flag and write nothing to the
 * views.
 */
package com.quabelio.qckj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quabelio.qckj.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Keys are view ids and values are array slots. For example, R.id.btnReport maps to 34,
        // and bindings[34] is the first view argument, which becomes btnReport. Slot numbers must
        // stay unique and below the array size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlRoot, 1);
        sViewsWithIds.put(R.id.layoutTop, 2);
        sViewsWithIds.put(R.id.rlWeb, 3);
        sViewsWithIds.put(R.id.rlKsVideo, 4);
        sViewsWithIds.put(R.id.ksVideoLayout, 5);
        sViewsWithIds.put(R.id.layoutUser, 6);
        sViewsWithIds.put(R.id.imgAvatar, 7);
        sViewsWithIds.put(R.id.tvName, 8);
        sViewsWithIds.put(R.id.tvCode, 9);
        sViewsWithIds.put(R.id.rlGoldNum, 10);
        sViewsWithIds.put(R.id.ivGoldNum, 11);
        sViewsWithIds.put(R.id.tvGoldNum, 12);
        sViewsWithIds.put(R.id.ivGoldNumCash, 13);
        sViewsWithIds.put(R.id.ivRewardRedFix, 14);
        sViewsWithIds.put(R.id.ivRewardRedRandom, 15);
        sViewsWithIds.put(R.id.rlRedEnvelope, 16);
        sViewsWithIds.put(R.id.layoutFragmentRedEnvelope, 17);
        sViewsWithIds.put(R.id.ivRedEnvelopeFix, 18);
        sViewsWithIds.put(R.id.iv_zhuanpan, 19);
        sViewsWithIds.put(R.id.xt_1, 20);
        sViewsWithIds.put(R.id.kf_1, 21);
        sViewsWithIds.put(R.id.hc_1, 22);
        sViewsWithIds.put(R.id.ivRedEnvelopeRandom, 23);
        sViewsWithIds.put(R.id.rlDj, 24);
        sViewsWithIds.put(R.id.layoutFragmentDj, 25);
        sViewsWithIds.put(R.id.cardAdLayout, 26);
        sViewsWithIds.put(R.id.rlBonce, 27);
        sViewsWithIds.put(R.id.ivRewardRedAnimat, 28);
        sViewsWithIds.put(R.id.rlEarnMoney, 29);
        sViewsWithIds.put(R.id.informationAd, 30);
        sViewsWithIds.put(R.id.llAd, 31);
        sViewsWithIds.put(R.id.llButton, 32);
        sViewsWithIds.put(R.id.btnToken, 33);
        sViewsWithIds.put(R.id.btnReport, 34);
        sViewsWithIds.put(R.id.sliding_layout, 35);
        sViewsWithIds.put(R.id.title_img, 36);
        sViewsWithIds.put(R.id.nick_name, 37);
        sViewsWithIds.put(R.id.name_id, 38);
        sViewsWithIds.put(R.id.jrd_name, 39);
        sViewsWithIds.put(R.id.jiaqun, 40);
        sViewsWithIds.put(R.id.ketang, 41);
        sViewsWithIds.put(R.id.customer, 42);
        sViewsWithIds.put(R.id.invite, 43);
        sViewsWithIds.put(R.id.jinbi, 44);
        sViewsWithIds.put(R.id.duihuan, 45);
        sViewsWithIds.put(R.id.fudai, 46);
        sViewsWithIds.put(R.id.mingxi, 47);
        sViewsWithIds.put(R.id.zhaopin, 48);
        sViewsWithIds.put(R.id.shangwu, 49);
        sViewsWithIds.put(R.id.xieyi, 50);
        sViewsWithIds.put(R.id.zhengce, 51);
        sViewsWithIds.put(R.id.feedback, 52);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 53 is one more than the highest slot in sViewsWithIds (52), leaving slot 0 for the root;
        // an entry at slot 53 would need this size raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable field count, which matches onFieldChange having nothing to react
        // to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[33]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[49]
            , (androidx.core.widget.NestedScrollView) bindings[35]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[36]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[51]
            );
        // drawLayout is the root from slot 0. Its tag is cleared, and setRootTag then stores this
        // binding on the root so it can be found from the view later.
        this.drawLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind. The mDirtyFlags initializer runs right
        // after the super call, before this line, so this call leaves the flag at 0x1 once
        // construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps writes to mDirtyFlags consistent with the read in
        // hasPendingBindings and the clear in executeBindings when these run on different threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; outside construction the only value
            // written here is 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and value without storing anything and reports it as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since there are no values to push into
            // views. hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
