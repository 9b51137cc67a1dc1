/*
 * Wraps the dialog_reward_message_download layout, whose RelativeLayout root holds two TextView
 * buttons, three ImageViews and a content TextView. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and call bind. bind resolves six children by id, takes layoutRoot
 * from the root view itself, and constructs the binding only after all of them are present. A
 * missing child throws a NullPointerException naming its id, and a root of another type throws
 * ClassCastException.
 */
package com.quabelio.qckj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabelio.qckj.R;

public final class DialogRewardMessageDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMesg;

  /**
   * Same RelativeLayout object as rootView, filled from the root cast in bind rather than from a
   * child search.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvContent;

  private DialogRewardMessageDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnDownload, @NonNull ImageView ivBg,
      @NonNull ImageView ivLogo, @NonNull ImageView ivMesg, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.ivMesg = ivMesg;
    this.layoutRoot = layoutRoot;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardMessageDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardMessageDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout parameters here; attaching happens next and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reward_message_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardMessageDownloadBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable is overwritten before each lookup, so when the block is left early it
    // names the first child that was not found, in the order btnClose, btnDownload, ivBg, ivLogo,
    // ivMesg, tvContent.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivMesg;
      ImageView ivMesg = ViewBindings.findChildViewById(rootView, id);
      if (ivMesg == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is cast directly to serve as
      // layoutRoot; this cast runs before the tvContent lookup, so a wrong root type throws
      // ClassCastException even if tvContent is also missing.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogRewardMessageDownloadBinding((RelativeLayout) rootView, btnClose,
          btnDownload, ivBg, ivLogo, ivMesg, layoutRoot, tvContent);
    }
    // For example, if btnDownload is absent, id still holds R.id.btnDownload and the message ends
    // with its package:id/btnDownload style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
