/*
 * Inflates the down-image, up-text ad layout into a parent and binds its ad image, close image,
 * two shake views, title and description texts and video view. inflate attaches the root to the
 * parent, checks the nested ad-source block, then finds the remaining seven children in a fixed
 * order. The first missing child ends the search with a NullPointerException carrying that id's
 * resource name, so a binding returned by inflate holds all seven views.
 */
package ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.yhc.R;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.MyImageView;
import com.quabelio.qckj.yhc.widget.ShakeShakeSmallView;
import com.quabelio.qckj.yhc.widget.ShakeShakeView;

public final class DownImgUpTextAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MyImageView adImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ShakeShakeView shakeView;

  @NonNull
  public final ShakeShakeSmallView shakeSmallView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoView videoView;

  public DownImgUpTextAdBinding(@NonNull LinearLayout rootView, @NonNull MyImageView adImage,
      @NonNull ImageView closeImage, @NonNull ShakeShakeView shakeView,
      @NonNull ShakeShakeSmallView shakeSmallView, @NonNull TextView descText,
      @NonNull TextView titleText, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.closeImage = closeImage;
    this.shakeView = shakeView;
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
  public static DownImgUpTextAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent supplies layout params for the root without attaching it. addView then attaches
    // the root explicitly, before any lookup runs, so a failing lookup leaves the new view inside
    // parent.
    View rootView = inflater.inflate(R.layout.view_yhc_ad_down_img_up_tex, parent, false);
    parent.addView(rootView);
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this order: ad source, ivAd, iv_close, shakeShakeView, smallShakeView,
    // tv_des, tv_title, videoView. For example, with tv_des absent, the five earlier lookups pass
    // and the message names tv_des.
    missingId: {
      id = R.id.adLogo_ll;
      View adLogoLl = ViewBindings.findChildViewById(rootView, id);
      if (adLogoLl == null) {
        break missingId;
      }
      // Throws on its own, naming tvAdSourceName, if the ad-source block lacks its label; that
      // exception leaves inflate without reaching the message below.
      AdSourceBinding.bind(adLogoLl);

      id = R.id.ivAd;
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
      ShakeShakeView shakeView = ViewBindings.findChildViewById(rootView, id);
      if (shakeView == null) {
        break missingId;
      }

      id = R.id.smallShakeView;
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

      // The root is cast to LinearLayout, matching the type of the rootView field.
      return new DownImgUpTextAdBinding((LinearLayout) rootView, adImage, closeImage, shakeView,
          shakeSmallView, descText, titleText, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
