/*
 * Collects the views of the dialog_invite layout, a ConstraintLayout root holding share menu rows,
 * indicator images, text fields and a ViewPager2, into one object of final fields. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent, and pass it to bind. bind
 * resolves twenty children by id in a fixed order, takes layoutRoot from the root itself, and
 * calls the constructor only after every lookup has succeeded. The first missing child ends
 * binding with a NullPointerException carrying its resource name, and a root of another type fails
 * at the ConstraintLayout cast.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quabelio.qckj.R;

public final class DialogInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clShareMenu;

  @NonNull
  public final RelativeLayout cvContent;

  @NonNull
  public final NestedScrollView cvContent0;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ImageView ivCode;

  /**
   * Refers to the same ConstraintLayout as rootView; bind assigns it from the root cast rather
   * than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutShareLocal;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llLocalSave;

  @NonNull
  public final LinearLayout llWxFriend;

  @NonNull
  public final LinearLayout llWxShare;

  @NonNull
  public final ImageView localButton;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvLocalText;

  @NonNull
  public final TextView tvName;

  /**
   * Binding only resolves this ViewPager2; any adapter or page callback has to be set by the
   * caller on this reference.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the root plus twenty-one views, in the same order bind collects them; several parameters
   * share a type, so swapping two ImageView or LinearLayout arguments would still compile but bind
   * the wrong views.
   */
  private DialogInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clShareMenu, @NonNull RelativeLayout cvContent,
      @NonNull NestedScrollView cvContent0, @NonNull ImageView imgAvatar,
      @NonNull ImageView indicator1, @NonNull ImageView indicator2, @NonNull ImageView indicator3,
      @NonNull LinearLayout indicatorLayout, @NonNull ImageView ivCode,
      @NonNull ConstraintLayout layoutRoot, @NonNull LinearLayout layoutShareLocal,
      @NonNull LinearLayout llCopyLink, @NonNull LinearLayout llLocalSave,
      @NonNull LinearLayout llWxFriend, @NonNull LinearLayout llWxShare,
      @NonNull ImageView localButton, @NonNull TextView tvCode, @NonNull TextView tvDismiss,
      @NonNull TextView tvLocalText, @NonNull TextView tvName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clShareMenu = clShareMenu;
    this.cvContent = cvContent;
    this.cvContent0 = cvContent0;
    this.imgAvatar = imgAvatar;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.indicatorLayout = indicatorLayout;
    this.ivCode = ivCode;
    this.layoutRoot = layoutRoot;
    this.layoutShareLocal = layoutShareLocal;
    this.llCopyLink = llCopyLink;
    this.llLocalSave = llLocalSave;
    this.llWxFriend = llWxFriend;
    this.llWxShare = llWxShare;
    this.localButton = localButton;
    this.tvCode = tvCode;
    this.tvDismiss = tvDismiss;
    this.tvLocalText = tvLocalText;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that parent contributes only layout parameters; attaching
    // is done separately below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteBinding bind(@NonNull View rootView) {
    int id;
    // Every child goes through the same three steps: store its id, look it up, break on null. The
    // first null ends the block with id naming that child, so a layout lacking both indicator2 and
    // tvName reports only indicator2.
    missingId: {
      id = R.id.cl_share_menu;
      LinearLayout clShareMenu = ViewBindings.findChildViewById(rootView, id);
      if (clShareMenu == null) {
        break missingId;
      }

      id = R.id.cv_content;
      RelativeLayout cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      // cv_content_0 is a separate id from cv_content and is bound as a NestedScrollView; if the
      // view at an id has a different type than its local, the assignment throws
      // ClassCastException rather than the missing-view error.
      id = R.id.cv_content_0;
      NestedScrollView cvContent0 = ViewBindings.findChildViewById(rootView, id);
      if (cvContent0 == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.indicator1;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      // The root is not searched for by id because findChildViewById looks only below rootView, so
      // the root is cast and reused as layoutRoot; a root of another type throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layoutShareLocal;
      LinearLayout layoutShareLocal = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareLocal == null) {
        break missingId;
      }

      id = R.id.llCopyLink;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.llLocalSave;
      LinearLayout llLocalSave = ViewBindings.findChildViewById(rootView, id);
      if (llLocalSave == null) {
        break missingId;
      }

      id = R.id.llWxFriend;
      LinearLayout llWxFriend = ViewBindings.findChildViewById(rootView, id);
      if (llWxFriend == null) {
        break missingId;
      }

      id = R.id.llWxShare;
      LinearLayout llWxShare = ViewBindings.findChildViewById(rootView, id);
      if (llWxShare == null) {
        break missingId;
      }

      id = R.id.local_button;
      ImageView localButton = ViewBindings.findChildViewById(rootView, id);
      if (localButton == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tv_local_text;
      TextView tvLocalText = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalText == null) {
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

      // The cast rootView and layoutRoot are the same reference, so getRoot() and layoutRoot both
      // return the dialog's top view.
      return new DialogInviteBinding((ConstraintLayout) rootView, clShareMenu, cvContent,
          cvContent0, imgAvatar, indicator1, indicator2, indicator3, indicatorLayout, ivCode,
          layoutRoot, layoutShareLocal, llCopyLink, llLocalSave, llWxFriend, llWxShare, localButton,
          tvCode, tvDismiss, tvLocalText, tvName, viewPager);
    }
    // For example, a missing llWxShare leaves id as R.id.llWxShare, and the message ends with its
    // package:id/llWxShare style resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
