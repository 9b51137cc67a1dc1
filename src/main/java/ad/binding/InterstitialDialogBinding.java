/*
 * Inflates the interstitial dialog layout with no parent and binds its content frame, its close,
 * content and voice images, and two shake views. inflate checks the nested ad-source block first,
 * then the six stored children in a fixed order, and throws a NullPointerException naming the
 * first missing id. getRootLayout returns the same root as getRoot, typed as FrameLayout.
 */
package ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.yhc.R;
import com.quabelio.qckj.yhc.utils.MyImageView;
import com.quabelio.qckj.yhc.widget.ShakeShakeSmallView;
import com.quabelio.qckj.yhc.widget.ShakeShakeView;

public final class InterstitialDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final MyImageView contentImage;

  @NonNull
  public final MyImageView voiceImage;

  @NonNull
  public final ShakeShakeView shakeView;

  @NonNull
  public final ShakeShakeSmallView shakeSmallView;

  public InterstitialDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull ImageView closeImage,
      @NonNull MyImageView contentImage, @NonNull MyImageView voiceImage,
      @NonNull ShakeShakeView shakeView, @NonNull ShakeShakeSmallView shakeSmallView) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.closeImage = closeImage;
    this.contentImage = contentImage;
    this.voiceImage = voiceImage;
    this.shakeView = shakeView;
    this.shakeSmallView = shakeSmallView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and its layout_ attributes produce no layout
    // params. Unlike the layouts inflated into a parent, nothing is added to any view here.
    View rootView = inflater.inflate(R.layout.dialog_yhc_interstitial, null, false);
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order is adLogo_ll, flContent, iv_close, ivContent, iv_voice, shakeShakeView,
    // smallShakeView. If only iv_voice is missing, four lookups succeed before the break and the
    // message names iv_voice.
    missingId: {
      id = R.id.adLogo_ll;
      View adLogoLl = ViewBindings.findChildViewById(rootView, id);
      if (adLogoLl == null) {
        break missingId;
      }
      // A missing tvAdSourceName inside the block throws from bind itself, so that id, not
      // adLogo_ll, appears in the message; the returned binding is not kept.
      AdSourceBinding.bind(adLogoLl);

      id = R.id.flContent;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivContent;
      MyImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      MyImageView voiceImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceImage == null) {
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

      // The cast requires the dialog layout's top element to be a FrameLayout, as the rootView
      // field declares.
      return new InterstitialDialogBinding((FrameLayout) rootView, frameContent, closeImage,
          contentImage, voiceImage, shakeView, shakeSmallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object as getRoot, keeping its FrameLayout type so callers need no cast.
   */
  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }
}
