/*
 * Binds one item_contact_search row: a ConstraintLayout containing a HeadView, a call ImageView
 * and three TextViews for name, type and info. inflate builds the tree, and bind looks up the five
 * IDs in order. bind returns the binding once all are present, or throws with the resource name of
 * the first one absent.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;
import com.torveto.androidclient.view.HeadView;

public final class ItemContactSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An app-defined HeadView; bind requires the view under iv_head to be assignable to this class.
   */
  @NonNull
  public final HeadView ivHead;

  @NonNull
  public final ImageView ivMakeCall;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemContactSearchBinding(@NonNull ConstraintLayout rootView, @NonNull HeadView ivHead,
      @NonNull ImageView ivMakeCall, @NonNull TextView tvInfo, @NonNull TextView tvName,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivMakeCall = ivMakeCall;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. The row joins the parent through
    // addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactSearchBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its ID and report it.
    int id;
    // The search stops at the first gap. If iv_make_call and tv_type are both absent, id is
    // R.id.iv_make_call at the break, so only that name is reported.
    missingId: {
      id = R.id.iv_head;
      // The generic lookup is cast to HeadView here, so a different view class under iv_head
      // throws ClassCastException instead of reaching the break.
      HeadView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_make_call;
      ImageView ivMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeCall == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ItemContactSearchBinding((ConstraintLayout) rootView, ivHead, ivMakeCall, tvInfo,
          tvName, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
