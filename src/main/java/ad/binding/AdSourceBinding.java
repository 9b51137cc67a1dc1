/*
 * Wraps a LinearLayout that must contain a view with the id tvAdSourceName. bind checks for that
 * child and throws when it is absent, then keeps only the root.
 */
package ad.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.yhc.R;

public final class AdSourceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AdSourceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSourceBinding bind(@NonNull View rootView) {
    int id = R.id.tvAdSourceName;
    TextView tvAdSourceName = ViewBindings.findChildViewById(rootView, id);
    if (tvAdSourceName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, so any other root type fails with ClassCastException after
    // the child check has passed.
    return new AdSourceBinding((LinearLayout) rootView);
  }
}
