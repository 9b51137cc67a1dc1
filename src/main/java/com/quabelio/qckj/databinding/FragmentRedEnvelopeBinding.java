/*
 * Holds the eighteen id-carrying views of fragment_red_envelope as public final fields. The static
 * inflate and bind methods go through ViewDataBinding with DataBindingUtil's default component,
 * which builds FragmentRedEnvelopeBindingImpl. That class finds the views and passes them to the
 * protected constructor, which only stores them.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quabelio.qckj.R;

public abstract class FragmentRedEnvelopeBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order, which is also the constructor's parameter order.
   */
  @NonNull
  public final android.widget.TextView btnPure;

  @NonNull
  public final android.widget.TextView btnRedPacket;

  @NonNull
  public final android.widget.LinearLayout buttonLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout guideCl1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout guideCl2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout guideCl3;

  @NonNull
  public final android.widget.ImageView guideIv1;

  @NonNull
  public final android.widget.ImageView guideIv2;

  @NonNull
  public final android.widget.ImageView guideIv3;

  @NonNull
  public final android.widget.ImageView ivFudaiCash;

  @NonNull
  public final android.widget.ImageView ivGoldNumCash;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.ImageView smallClean;

  @NonNull
  public final android.widget.ImageView smallCustomer;

  @NonNull
  public final android.widget.ImageView smallStudy;

  /**
   * Its view id is tv_fudai_jinbi. Ids written with underscores become camelCase field names, as
   * smallClean, smallCustomer, smallStudy and the guide fields also show.
   */
  @NonNull
  public final android.widget.TextView tvFudaiJinbi;

  @NonNull
  public final android.widget.TextView tvGoldNum;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * The parameter order must match the order in which FragmentRedEnvelopeBindingImpl passes its
   * casts. That order is alphabetical, not by map index. Neighbouring parameters such as btnPure
   * and btnRedPacket share a type, so a swap would still compile and bind the wrong view.
   */
  protected FragmentRedEnvelopeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnPure, android.widget.TextView btnRedPacket, android.widget.LinearLayout buttonLayout, androidx.constraintlayout.widget.ConstraintLayout guideCl1, androidx.constraintlayout.widget.ConstraintLayout guideCl2, androidx.constraintlayout.widget.ConstraintLayout guideCl3, android.widget.ImageView guideIv1, android.widget.ImageView guideIv2, android.widget.ImageView guideIv3, android.widget.ImageView ivFudaiCash, android.widget.ImageView ivGoldNumCash, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.ImageView smallClean, android.widget.ImageView smallCustomer, android.widget.ImageView smallStudy, android.widget.TextView tvFudaiJinbi, android.widget.TextView tvGoldNum, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPure = btnPure;
    this.btnRedPacket = btnRedPacket;
    this.buttonLayout = buttonLayout;
    this.guideCl1 = guideCl1;
    this.guideCl2 = guideCl2;
    this.guideCl3 = guideCl3;
    this.guideIv1 = guideIv1;
    this.guideIv2 = guideIv2;
    this.guideIv3 = guideIv3;
    this.ivFudaiCash = ivFudaiCash;
    this.ivGoldNumCash = ivGoldNumCash;
    this.recyclerView = recyclerView;
    this.smallClean = smallClean;
    this.smallCustomer = smallCustomer;
    this.smallStudy = smallStudy;
    this.tvFudaiJinbi = tvFudaiJinbi;
    this.tvGoldNum = tvGoldNum;
    this.tvName = tvName;
  }

  @NonNull
  public static FragmentRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves the binding for the fragment_red_envelope layout id through the default component.
    // When attachToParent is true, the root is added to parent.
    return ViewDataBinding.<FragmentRedEnvelopeBinding>inflateInternal(inflater, R.layout.fragment_red_envelope, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRedEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedEnvelopeBinding bind(@NonNull View view) {
    // view must be the root inflated from fragment_red_envelope.
    return (FragmentRedEnvelopeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_red_envelope);
  }
}
