/*
 * Exposes the three id-carrying views of item_red_envelope_ad: ivAvatar, tvName and the
 * FrameLayout layoutAd. The static inflate and bind methods resolve the layout through
 * DataBindingUtil's default component. That component builds ItemRedEnvelopeAdBindingImpl and
 * passes the views it found to the protected constructor, which only stores them.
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

public abstract class ItemRedEnvelopeAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.FrameLayout layoutAd;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Parameters are alphabetical, so the Impl must pass ivAvatar, layoutAd and tvName in this
   * order.
   */
  protected ItemRedEnvelopeAdBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.FrameLayout layoutAd, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.layoutAd = layoutAd;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemRedEnvelopeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root joins parent; either way the binding is returned, not
    // a view.
    return ViewDataBinding.<ItemRedEnvelopeAdBinding>inflateInternal(inflater, R.layout.item_red_envelope_ad, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRedEnvelopeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedEnvelopeAdBinding bind(@NonNull View view) {
    return (ItemRedEnvelopeAdBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_red_envelope_ad);
  }
}
