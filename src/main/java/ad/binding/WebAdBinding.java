/*
 * Groups a web ad's icon and close images, its title text and a WebView under a LinearLayout root.
 * There is no inflate or bind method, so the caller finds the views and the constructor stores
 * them without checks; getRoot returns rootView as a plain View.
 */
package ad.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  public WebAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull ImageView closeImage, @NonNull TextView titleText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.closeImage = closeImage;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
