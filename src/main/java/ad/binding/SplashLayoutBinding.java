/*
 * Inflates the splash ad layout into a given parent and gathers its child views into one object
 * with final fields, so callers reach the image, video, volume, skip and shake views without their
 * own lookups. inflate adds the new root to parent at once and then checks each required child in
 * a fixed order. The first absent id stops the checks and becomes the name in a
 * NullPointerException, and the root stays added to parent in that case. The logo child is only
 * checked and bound and is not kept as a field.
 */
package ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.yhc.R;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.MyImageView;
import com.quabelio.qckj.yhc.widget.ShakeShakeView;

/**
 * Binding for view_yhc_ad_splash. inflate attaches the new root to parent itself.
 */
public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyImageView imageView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView volumeImage;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final ShakeShakeView shakeView;

  public SplashLayoutBinding(@NonNull FrameLayout rootView, @NonNull MyImageView imageView,
      @NonNull VideoView videoView, @NonNull ImageView volumeImage, @NonNull TextView skipText,
      @NonNull ShakeShakeView shakeView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.videoView = videoView;
    this.volumeImage = volumeImage;
    this.skipText = skipText;
    this.shakeView = shakeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent, which is
    // what the FrameLayout cast at the end needs; the next line then adds it by hand.
    View rootView = inflater.inflate(R.layout.view_yhc_ad_splash, parent, false);
    parent.addView(rootView);
    // id always holds the id being checked, so after a break it names exactly the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.adLogo_ll;
      View adLogoLl = ViewBindings.findChildViewById(rootView, id);
      if (adLogoLl == null) {
        break missingId;
      }
      // The logo view must exist and bind for inflate to succeed, but its binding is not stored
      // anywhere.
      AdSourceBinding.bind(adLogoLl);

      id = R.id.ivContent;
      MyImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView volumeImage = ViewBindings.findChildViewById(rootView, id);
      if (volumeImage == null) {
        break missingId;
      }

      id = R.id.tvJump;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.shakeShakeView;
      ShakeShakeView shakeView = ViewBindings.findChildViewById(rootView, id);
      if (shakeView == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a FrameLayout; otherwise a
      // ClassCastException leaves this method instead.
      return new SplashLayoutBinding((FrameLayout) rootView, imageView, videoView, volumeImage,
          skipText, shakeView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
