/*
 * Gives typed access to the activity_common_web layout, whose only bound view is the FrameLayout
 * rlWeb. The static methods pass the layout id to ViewDataBinding with DataBindingUtil's default
 * component. That component builds the concrete binding and hands the view it found to the
 * protected constructor.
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

public abstract class ActivityCommonWebBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rlWeb;

  protected ActivityCommonWebBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout rlWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlWeb = rlWeb;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.<ActivityCommonWebBinding>inflateInternal(inflater, R.layout.activity_common_web, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View view) {
    return (ActivityCommonWebBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_common_web);
  }
}
