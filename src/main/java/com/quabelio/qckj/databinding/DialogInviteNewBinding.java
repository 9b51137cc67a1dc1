/*
 * Binds the dialog_invite_new layout, a LinearLayout root with a HorizontalScrollView, an
 * imageContainer LinearLayout, three numbered ImageViews, an ivCode ImageView and a Material
 * TabLayout. inflate creates the view and passes it to bind, which checks the seven children in
 * order and builds the binding only when all are found. The ivCode id also appears in
 * DialogInviteBinding, but each bind searches only its own root, so the two never share a view.
 * Any missing child stops binding with a NullPointerException naming its resource.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.R;
import com.google.android.material.tabs.TabLayout;

public final class DialogInviteNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final ImageView ivCode;

  /**
   * Binding only locates this TabLayout and adds no tabs or listeners; any setup belongs to the
   * code that uses this object.
   */
  @NonNull
  public final TabLayout tabLayout;

  private DialogInviteNewBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull LinearLayout imageContainer,
      @NonNull ImageView ivCode, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageContainer = imageContainer;
    this.ivCode = ivCode;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, parent supplying layout parameters only; with attachToParent
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_invite_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run horizontalScrollView, image1, image2, image3, imageContainer, ivCode, tabLayout;
    // the first null breaks out with id still set to that child, so when several are missing, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only once every child has been found.
      return new DialogInviteNewBinding((LinearLayout) rootView, horizontalScrollView, image1,
          image2, image3, imageContainer, ivCode, tabLayout);
    }
    // For example, if image3 is missing, id holds R.id.image3 and the message ends with a
    // package:id/image3 style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
