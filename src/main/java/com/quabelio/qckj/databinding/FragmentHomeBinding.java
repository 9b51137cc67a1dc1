/*
 * Binds fragment_home without data binding. bind looks up each required view under the given root
 * and keeps it in a final field, and both inflate forms end in bind. A lookup that finds nothing
 * stops at once with a NullPointerException naming the missing id. So if a layout edit drops or
 * renames one of these ids, it fails on first use rather than later.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quabelio.qckj.R;

/**
 * Binding for fragment_home: the user header, the tabs and their pager.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView ivGoldNumCash;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGoldNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvatar,
      @NonNull ImageView ivGoldNumCash, @NonNull TabLayout tabLayout, @NonNull TextView tvCode,
      @NonNull TextView tvGoldNum, @NonNull TextView tvName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.ivGoldNumCash = ivGoldNumCash;
    this.tabLayout = tabLayout;
    this.tvCode = tvCode;
    this.tvGoldNum = tvGoldNum;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root comes back unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand makes inflate return the
    // layout root rather than the parent. That way bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view,
    // and the lookups after it are skipped.
    missingId: {
      id = R.id.imgAvatar;
      // findChildViewById searches the views below rootView, not rootView itself.
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }
      id = R.id.ivGoldNumCash;
      ImageView ivGoldNumCash = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldNumCash == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }
      id = R.id.tvGoldNum;
      TextView tvGoldNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldNum == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast requires the root of fragment_home to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FragmentHomeBinding((LinearLayout) rootView, imgAvatar, ivGoldNumCash, tabLayout,
          tvCode, tvGoldNum, tvName, viewPager);
    }
    // For example, if only tvCode is missing, the message names it in the package:id/tvCode form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
