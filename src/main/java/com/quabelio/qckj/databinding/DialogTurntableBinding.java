/*
 * Binds the dialog_turntable layout: a LinearLayout root, an ImageView btnCancel, two TextViews
 * and a child typed only as View. inflate creates the view and passes it to bind, which looks up
 * the four children in order and builds the binding only if all are present, otherwise throwing a
 * NullPointerException naming the first missing id.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.R;

public final class DialogTurntableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView orWenan;

  /**
   * Typed as plain View, so the caller must cast it to use anything beyond View members.
   */
  @NonNull
  public final View toWheel;

  @NonNull
  public final TextView tuNum;

  private DialogTurntableBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull TextView orWenan, @NonNull View toWheel, @NonNull TextView tuNum) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.orWenan = orWenan;
    this.toWheel = toWheel;
    this.tuNum = tuNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTurntableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTurntableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent giving layout parameters only; attachToParent true needs a
    // non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_turntable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTurntableBinding bind(@NonNull View rootView) {
    int id;
    // Order is btnCancel, or_wenan, to_wheel, tu_num, and the block exits at the first null with
    // id set to that child.
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.or_wenan;
      TextView orWenan = ViewBindings.findChildViewById(rootView, id);
      if (orWenan == null) {
        break missingId;
      }

      id = R.id.to_wheel;
      View toWheel = ViewBindings.findChildViewById(rootView, id);
      if (toWheel == null) {
        break missingId;
      }

      id = R.id.tu_num;
      TextView tuNum = ViewBindings.findChildViewById(rootView, id);
      if (tuNum == null) {
        break missingId;
      }

      return new DialogTurntableBinding((LinearLayout) rootView, btnCancel, orWenan, toWheel,
          tuNum);
    }
    // For example, if tu_num is missing, id holds R.id.tu_num and getResourceName yields a
    // package:id/tu_num style name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
