/*
 * Declares typed fields for the views of the activity_main layout on the data binding base class,
 * plus the factory methods that produce a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_main. Both bind overloads go through
 * ViewDataBinding.bind with the same layout id. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). ActivityMainBindingImpl supplies the field values through
 * the protected constructor by casting slots of its mapped view array.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quabelio.qckj.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Filled from slot 34, the slot ActivityMainBindingImpl assigns to R.id.btnReport; like every
   * field here it is set once in the constructor and never reassigned.
   */
  @NonNull
  public final Button btnReport;

  @NonNull
  public final Button btnToken;

  @NonNull
  public final FrameLayout cardAdLayout;

  @NonNull
  public final LinearLayout customer;

  /**
   * Taken from slot 0 of the mapped array, the slot that holds the layout's root view;
   * ActivityMainBindingImpl clears its tag after construction.
   */
  @NonNull
  public final DrawerLayout drawLayout;

  @NonNull
  public final LinearLayout duihuan;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final LinearLayout fudai;

  /**
   * Bound to R.id.hc_1 through slot 22. Ids with underscores, such as hc_1, kf_1, xt_1,
   * iv_zhuanpan, sliding_layout and title_img, appear here under camel-case field names, so search
   * both spellings when renaming a view.
   */
  @NonNull
  public final ImageView hc1;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final FrameLayout informationAd;

  @NonNull
  public final ImageView invite;

  @NonNull
  public final ImageView ivGoldNum;

  @NonNull
  public final ImageView ivGoldNumCash;

  @NonNull
  public final ImageView ivRedEnvelopeFix;

  @NonNull
  public final ImageView ivRedEnvelopeRandom;

  @NonNull
  public final ImageView ivRewardRedAnimat;

  @NonNull
  public final ImageView ivRewardRedFix;

  @NonNull
  public final ImageView ivRewardRedRandom;

  @NonNull
  public final ImageView ivZhuanpan;

  @NonNull
  public final LinearLayout jiaqun;

  @NonNull
  public final LinearLayout jinbi;

  @NonNull
  public final TextView jrdName;

  @NonNull
  public final LinearLayout ketang;

  @NonNull
  public final ImageView kf1;

  @NonNull
  public final FrameLayout ksVideoLayout;

  @NonNull
  public final FrameLayout layoutFragmentDj;

  @NonNull
  public final FrameLayout layoutFragmentRedEnvelope;

  @NonNull
  public final FrameLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutUser;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout mingxi;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RelativeLayout rlBonce;

  @NonNull
  public final RelativeLayout rlDj;

  @NonNull
  public final RelativeLayout rlEarnMoney;

  @NonNull
  public final RelativeLayout rlGoldNum;

  @NonNull
  public final RelativeLayout rlKsVideo;

  @NonNull
  public final RelativeLayout rlRedEnvelope;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlWeb;

  @NonNull
  public final LinearLayout shangwu;

  /**
   * Comes from slot 35 (R.id.sliding_layout); the cast in ActivityMainBindingImpl throws if that
   * view in the layout is not a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView slidingLayout;

  @NonNull
  public final ShapeableImageView titleImg;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvGoldNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout xieyi;

  @NonNull
  public final ImageView xt1;

  @NonNull
  public final LinearLayout zhaopin;

  @NonNull
  public final LinearLayout zhengce;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and
   * ActivityMainBindingImpl passes 0. The views arrive in field order, not slot order, so adding a
   * view means editing this list and the cast list in the Impl together.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReport, Button btnToken, FrameLayout cardAdLayout, LinearLayout customer,
      DrawerLayout drawLayout, LinearLayout duihuan, LinearLayout feedback, LinearLayout fudai,
      ImageView hc1, ImageView imgAvatar, FrameLayout informationAd, ImageView invite,
      ImageView ivGoldNum, ImageView ivGoldNumCash, ImageView ivRedEnvelopeFix,
      ImageView ivRedEnvelopeRandom, ImageView ivRewardRedAnimat, ImageView ivRewardRedFix,
      ImageView ivRewardRedRandom, ImageView ivZhuanpan, LinearLayout jiaqun, LinearLayout jinbi,
      TextView jrdName, LinearLayout ketang, ImageView kf1, FrameLayout ksVideoLayout,
      FrameLayout layoutFragmentDj, FrameLayout layoutFragmentRedEnvelope, FrameLayout layoutTop,
      RelativeLayout layoutUser, LinearLayout llAd, LinearLayout llButton, LinearLayout mingxi,
      TextView nameId, TextView nickName, RelativeLayout rlBonce, RelativeLayout rlDj,
      RelativeLayout rlEarnMoney, RelativeLayout rlGoldNum, RelativeLayout rlKsVideo,
      RelativeLayout rlRedEnvelope, RelativeLayout rlRoot, RelativeLayout rlWeb,
      LinearLayout shangwu, NestedScrollView slidingLayout, ShapeableImageView titleImg,
      TextView tvCode, TextView tvGoldNum, TextView tvName, LinearLayout xieyi, ImageView xt1,
      LinearLayout zhaopin, LinearLayout zhengce) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReport = btnReport;
    this.btnToken = btnToken;
    this.cardAdLayout = cardAdLayout;
    this.customer = customer;
    this.drawLayout = drawLayout;
    this.duihuan = duihuan;
    this.feedback = feedback;
    this.fudai = fudai;
    this.hc1 = hc1;
    this.imgAvatar = imgAvatar;
    this.informationAd = informationAd;
    this.invite = invite;
    this.ivGoldNum = ivGoldNum;
    this.ivGoldNumCash = ivGoldNumCash;
    this.ivRedEnvelopeFix = ivRedEnvelopeFix;
    this.ivRedEnvelopeRandom = ivRedEnvelopeRandom;
    this.ivRewardRedAnimat = ivRewardRedAnimat;
    this.ivRewardRedFix = ivRewardRedFix;
    this.ivRewardRedRandom = ivRewardRedRandom;
    this.ivZhuanpan = ivZhuanpan;
    this.jiaqun = jiaqun;
    this.jinbi = jinbi;
    this.jrdName = jrdName;
    this.ketang = ketang;
    this.kf1 = kf1;
    this.ksVideoLayout = ksVideoLayout;
    this.layoutFragmentDj = layoutFragmentDj;
    this.layoutFragmentRedEnvelope = layoutFragmentRedEnvelope;
    this.layoutTop = layoutTop;
    this.layoutUser = layoutUser;
    this.llAd = llAd;
    this.llButton = llButton;
    this.mingxi = mingxi;
    this.nameId = nameId;
    this.nickName = nickName;
    this.rlBonce = rlBonce;
    this.rlDj = rlDj;
    this.rlEarnMoney = rlEarnMoney;
    this.rlGoldNum = rlGoldNum;
    this.rlKsVideo = rlKsVideo;
    this.rlRedEnvelope = rlRedEnvelope;
    this.rlRoot = rlRoot;
    this.rlWeb = rlWeb;
    this.shangwu = shangwu;
    this.slidingLayout = slidingLayout;
    this.titleImg = titleImg;
    this.tvCode = tvCode;
    this.tvGoldNum = tvGoldNum;
    this.tvName = tvName;
    this.xieyi = xieyi;
    this.xt1 = xt1;
    this.zhaopin = zhaopin;
    this.zhengce = zhengce;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Short form of the component-taking overload below, using the default component set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main against parent, attaching when
    // attachToParent is true, and returns the binding for that layout typed as this class.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root view somewhere
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this view and layout id and returns it as
    // ViewDataBinding, hence the cast.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
