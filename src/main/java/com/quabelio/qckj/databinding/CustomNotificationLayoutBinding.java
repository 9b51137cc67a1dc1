/*
 * Wraps an inflated custom_notification_layout view tree and exposes its LinearLayout root plus
 * two TextViews and one ImageView as final fields. Both inflate overloads end in bind, which looks
 * up every required child by id and only then calls the private constructor, so a built instance
 * never holds a null view. A missing child stops binding with a NullPointerException naming the
 * resource, and a root that is not a LinearLayout fails at the cast.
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

public final class CustomNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView toEarnMoney;

  private CustomNotificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationMessage, @NonNull TextView notificationTitle,
      @NonNull ImageView toEarnMoney) {
    this.rootView = rootView;
    this.notificationMessage = notificationMessage;
    this.notificationTitle = notificationTitle;
    this.toEarnMoney = toEarnMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and parent only supplies layout parameters; when
    // attachToParent is true the caller must pass a non-null parent, which receives the view
    // through addView below.
    View root = inflater.inflate(R.layout.custom_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in the shared id variable, and breaking out of this labeled
    // block leaves id on the first child not found; lookups run in the order written, so only the
    // earliest missing id is reported.
    missingId: {
      id = R.id.notification_message;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.to_earn_money;
      ImageView toEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (toEarnMoney == null) {
        break missingId;
      }

      return new CustomNotificationLayoutBinding((LinearLayout) rootView, notificationMessage,
          notificationTitle, toEarnMoney);
    }
    // For example, if notification_message is present but notification_title is absent, id still
    // holds R.id.notification_title, and getResourceName turns it into a
    // package:id/notification_title style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
