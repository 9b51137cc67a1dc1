/*
 * Exposes the five views of the activity_novel_search layout (an EditText, two TextViews, a
 * RecyclerView and an ImageView) as typed fields on the data binding base class. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_novel_search, and each
 * bind overload in ViewDataBinding.bind with the same id. Overloads given no component use
 * DataBindingUtil.getDefaultComponent(). ActivityNovelSearchBindingImpl fills the fields through
 * the protected constructor.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quabelio.qckj.R;

public abstract class ActivityNovelSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView mNoDataView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchIvBack;

  @NonNull
  public final TextView tvSearch;

  /**
   * Parameters come in field order. ActivityNovelSearchBindingImpl passes slots 2, 5, 4, 1 and 3
   * of its mapped array to them in that order, with _localFieldCount 0.
   */
  protected ActivityNovelSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, TextView mNoDataView, RecyclerView recyclerView, ImageView searchIvBack,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.mNoDataView = mNoDataView;
    this.recyclerView = recyclerView;
    this.searchIvBack = searchIvBack;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityNovelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNovelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityNovelSearchBinding>inflateInternal(inflater, R.layout.activity_novel_search, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityNovelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNovelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with parent null and attachToParent false.
    return ViewDataBinding.<ActivityNovelSearchBinding>inflateInternal(inflater, R.layout.activity_novel_search, null, false, component);
  }

  public static ActivityNovelSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNovelSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the result as ViewDataBinding, so it is cast to this layout's type here.
    return (ActivityNovelSearchBinding)bind(component, view, R.layout.activity_novel_search);
  }
}
