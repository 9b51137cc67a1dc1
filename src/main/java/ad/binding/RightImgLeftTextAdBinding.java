/*
 * Inflates the right-image, left-text ad layout into a parent and binds the same six views as the
 * left-image variant: ad and close images, a small shake view, title and description texts and a
 * video view. inflate adds the root to parent, checks the ad-source block, then looks up each
 * child in order and throws a NullPointerException naming the first missing id. This layout's ad
 * image id is iv_ad rather than ivAd.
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
import com.quabelio.qckj.yhc.widget.ShakeShakeSmallView;

public final class RightImgLeftTextAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyImageView adImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ShakeShakeSmallView shakeSmallView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoView videoView;

  public RightImgLeftTextAdBinding(@NonNull FrameLayout rootView, @NonNull MyImageView adImage,
      @NonNull ImageView closeImage, @NonNull ShakeShakeSmallView shakeSmallView,
      @NonNull TextView descText, @NonNull TextView titleText, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.closeImage = closeImage;
    this.shakeSmallView = shakeSmallView;
    this.descText = descText;
    this.titleText = titleText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RightImgLeftTextAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot false returns the inflated root rather than parent, with layout params built
    // for parent's type. addView then attaches the root before any check runs.
    View rootView = inflater.inflate(R.layout.view_yhc_ad_right_img_left_text, parent, false);
    parent.addView(rootView);
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, with iv_ad missing, only adLogo_ll has passed, so id holds the iv_ad id and the
    // message names it.
    missingId: {
      id = R.id.adLogo_ll;
      View adLogoLl = ViewBindings.findChildViewById(rootView, id);
      if (adLogoLl == null) {
        break missingId;
      }
      // Throws from inside bind, naming tvAdSourceName, if the nested label is missing.
      AdSourceBinding.bind(adLogoLl);

      id = R.id.iv_ad;
      MyImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.shakeShakeView;
      // A view of another class under the shakeShakeView id would fail the unchecked generic cast
      // here with a ClassCastException.
      ShakeShakeSmallView shakeSmallView = ViewBindings.findChildViewById(rootView, id);
      if (shakeSmallView == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new RightImgLeftTextAdBinding((FrameLayout) rootView, adImage, closeImage,
          shakeSmallView, descText, titleText, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
