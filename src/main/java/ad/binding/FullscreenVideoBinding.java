/*
 * Holds the views of a fullscreen video ad under a RelativeLayout root: a cover image and a close
 * image, a content layout, two shake views, a title text and a video view. There is no inflate or
 * bind method, so the caller must find each view and pass it to the constructor, which stores the
 * references without checking them.
 */
package ad.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.MyImageView;
import com.quabelio.qckj.yhc.widget.ShakeShakeSmallView;
import com.quabelio.qckj.yhc.widget.ShakeShakeView;

public final class FullscreenVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MyImageView coverImage;

  @NonNull
  public final MyImageView closeImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ShakeShakeView shakeView;

  @NonNull
  public final ShakeShakeSmallView shakeSmallView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoView videoView;

  public FullscreenVideoBinding(@NonNull RelativeLayout rootView, @NonNull MyImageView coverImage,
      @NonNull MyImageView closeImage, @NonNull RelativeLayout contentLayout,
      @NonNull ShakeShakeView shakeView, @NonNull ShakeShakeSmallView shakeSmallView,
      @NonNull TextView titleText, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.closeImage = closeImage;
    this.contentLayout = contentLayout;
    this.shakeView = shakeView;
    this.shakeSmallView = shakeSmallView;
    this.titleText = titleText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same RelativeLayout stored in rootView, typed as View for the ViewBinding
    // interface.
    return rootView;
  }

}
