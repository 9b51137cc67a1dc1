/*
 * Exposes the three id-carrying views of item_red_envelope_red: ivAvatar, tvName and ivRedClick.
 * The static inflate and bind methods resolve the layout through DataBindingUtil's default
 * component. That component builds ItemRedEnvelopeRedBindingImpl and passes the views it found to
 * the protected constructor, which only stores them.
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

public abstract class ItemRedEnvelopeRedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivRedClick;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * ivAvatar and ivRedClick are both ImageViews and come in alphabetical order, so swapping them
   * compiles but binds the wrong views.
   */
  protected ItemRedEnvelopeRedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.ImageView ivRedClick, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivRedClick = ivRedClick;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemRedEnvelopeRedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root joins parent; either way the binding is returned, not
    // a view.
    return ViewDataBinding.<ItemRedEnvelopeRedBinding>inflateInternal(inflater, R.layout.item_red_envelope_red, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRedEnvelopeRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedEnvelopeRedBinding bind(@NonNull View view) {
    return (ItemRedEnvelopeRedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_red_envelope_red);
  }
}
