/*
 * Binds an existing RelativeLayout and the MyImageView it must contain, which is found under the
 * shakeView id and stored as imageView.
 */
package ad.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.yhc.R;

import com.quabelio.qckj.yhc.utils.MyImageView;

public final class SimpleImageAdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MyImageView imageView;

  public SimpleImageAdBinding(@NonNull RelativeLayout rootView, @NonNull MyImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleImageAdBinding bind(@NonNull View rootView) {
    // A missing child raises a NullPointerException with the id's resource name. A child of
    // another class fails the generic cast with a ClassCastException, and a root that is not a
    // RelativeLayout fails the cast in the return.
    int id = R.id.shakeView;
    MyImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SimpleImageAdBinding((RelativeLayout) rootView, imageView);
  }
}
