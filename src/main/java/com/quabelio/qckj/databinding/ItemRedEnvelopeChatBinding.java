/*
 * Exposes the three id-carrying views of item_red_envelope_chat: ivAvatar, tvName and tvDesc. The
 * static inflate and bind methods resolve the layout through DataBindingUtil's default component.
 * That component builds ItemRedEnvelopeChatBindingImpl and passes the views it found to the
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

public abstract class ItemRedEnvelopeChatBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Parameters run alphabetically: ivAvatar, tvDesc, tvName. The two TextViews share a type, so
   * swapped arguments would still compile.
   */
  protected ItemRedEnvelopeChatBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvDesc, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemRedEnvelopeChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root joins parent; either way the binding is returned, not
    // a view.
    return ViewDataBinding.<ItemRedEnvelopeChatBinding>inflateInternal(inflater, R.layout.item_red_envelope_chat, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRedEnvelopeChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedEnvelopeChatBinding bind(@NonNull View view) {
    return (ItemRedEnvelopeChatBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_red_envelope_chat);
  }
}
