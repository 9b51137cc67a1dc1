/*
 * Inflates the app download dialog layout and collects its logo image and four text views into
 * final fields. inflate looks up each child in a fixed order and stops at the first one that is
 * missing, so a binding returned by inflate holds all five views. getRoot and getRootLayout return
 * the same FrameLayout; the second keeps the FrameLayout type instead of widening it to View.
 */
package ad.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.yhc.R;
import com.quabelio.qckj.yhc.utils.MyImageView;

public final class AppDownloadDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyImageView logoImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  public AppDownloadDialogBinding(@NonNull FrameLayout rootView, @NonNull MyImageView logoImage,
      @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView descText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated tree is not attached to any view and the layout
    // attributes on the root element are not turned into layout params.
    View rootView = inflater.inflate(R.layout.dialog_yhc_app_download, null, false);
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if ivLogo is present but tvCancel is not, the break leaves id set to the
    // tvCancel id, and getResourceName turns it into the name shown in the exception message
    // below.
    missingId: {
      id = R.id.ivLogo;
      MyImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout, as the rootView field
      // declares.
      return new AppDownloadDialogBinding((FrameLayout) rootView, logoImage, cancelText,
          confirmText, descText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }
}
