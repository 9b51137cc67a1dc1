/*
 * Binds the four views of the activity_splash layout without data binding. inflate creates the
 * tree and passes its root to bind, which finds an ImageView, a SeekBar, a FrameLayout and a
 * TextView by id. bind keeps them, with the root, in final fields. It checks the ids in a fixed
 * order and throws on the first one it cannot find, so a layout missing several views reports only
 * the earliest of ivLogo, progressSeekBar, rlSplash and splash_second_tv.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final FrameLayout rlSplash;

  @NonNull
  public final TextView splashSecondTv;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull SeekBar progressSeekBar, @NonNull FrameLayout rlSplash,
      @NonNull TextView splashSecondTv) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.progressSeekBar = progressSeekBar;
    this.rlSplash = rlSplash;
    this.splashSecondTv = splashSecondTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false still lets parent supply layout params. Attaching happens below and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.progressSeekBar;
      SeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.rlSplash;
      FrameLayout rlSplash = ViewBindings.findChildViewById(rootView, id);
      if (rlSplash == null) {
        break missingId;
      }

      // The id is snake_case while the field is splashSecondTv, so a failure here shows a resource
      // name ending in id/splash_second_tv.
      id = R.id.splash_second_tv;
      TextView splashSecondTv = ViewBindings.findChildViewById(rootView, id);
      if (splashSecondTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivitySplashBinding((RelativeLayout) rootView, ivLogo, progressSeekBar, rlSplash,
          splashSecondTv);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
