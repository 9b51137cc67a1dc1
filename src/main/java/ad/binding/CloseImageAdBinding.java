/*
 * Binds an existing LinearLayout and the one ImageView it must contain, which bind finds under the
 * shakeView id and stores as closeImage.
 */
package ad.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.yhc.R;

public final class CloseImageAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  public CloseImageAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseImageAdBinding bind(@NonNull View rootView) {
    // A missing child throws a NullPointerException naming the id. A root that is not a
    // LinearLayout fails the cast below with a ClassCastException instead.
    int id = R.id.shakeView;
    ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
    if (closeImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CloseImageAdBinding((LinearLayout) rootView, closeImage);
  }
}
