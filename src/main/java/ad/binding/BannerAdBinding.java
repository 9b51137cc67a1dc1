/*
 * Inflates the banner ad layout into a parent supplied by the caller and binds its close and logo
 * images, two shake views and a video view. inflate adds the root to the parent first, then finds
 * each child in turn, checking the nested ad-source block through AdSourceBinding.bind before the
 * rest. Any lookup that fails ends in a NullPointerException naming the missing id.
 */
package ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.yhc.R;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.MyImageView;
import com.quabelio.qckj.yhc.widget.ShakeShakeSmallView;
import com.quabelio.qckj.yhc.widget.ShakeShakeView;

public final class BannerAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final MyImageView logoImage;

  @NonNull
  public final ShakeShakeView shakeView;

  @NonNull
  public final ShakeShakeSmallView shakeSmallView;

  @NonNull
  public final VideoView videoView;

  public BannerAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImage,
      @NonNull MyImageView logoImage, @NonNull ShakeShakeView shakeView,
      @NonNull ShakeShakeSmallView shakeSmallView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.logoImage = logoImage;
    this.shakeView = shakeView;
    this.shakeSmallView = shakeSmallView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent with attachToRoot false gives the root layout params for the parent's type
    // while returning the inflated root itself. The explicit addView then attaches it, so the view
    // is already inside parent if a later lookup throws.
    View rootView = inflater.inflate(R.layout.view_yhc_ad_banner, parent, false);
    parent.addView(rootView);
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.adLogo_ll;
      View adLogoLl = ViewBindings.findChildViewById(rootView, id);
      if (adLogoLl == null) {
        break missingId;
      }
      // Called only for its check: it throws its own NullPointerException naming tvAdSourceName
      // when that label is missing inside adLogo_ll, and the binding it returns is not stored.
      AdSourceBinding.bind(adLogoLl);

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      MyImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.shakeShakeView;
      ShakeShakeView shakeView = ViewBindings.findChildViewById(rootView, id);
      if (shakeView == null) {
        break missingId;
      }

      id = R.id.smallShakeView;
      ShakeShakeSmallView shakeSmallView = ViewBindings.findChildViewById(rootView, id);
      if (shakeSmallView == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded.
      return new BannerAdBinding((FrameLayout) rootView, closeImage, logoImage, shakeView,
          shakeSmallView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
