/*
 * Binds the item_user_call_record layout, whose root is a LinearLayout, to three image views and
 * three text views. inflate produces the view tree and hands its root to bind, which can also wrap
 * an existing tree. bind looks up each child by id in a fixed order and builds the instance only
 * when all six are found. A missing child ends the lookup with an exception naming that child.
 */
package com.torveto.androidclient.databinding;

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

import com.torveto.androidclient.R;

public final class ItemUserCallRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCallType;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivVoiceMail;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTime;

  private ItemUserCallRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCallType,
      @NonNull ImageView ivRecord, @NonNull ImageView ivVoiceMail, @NonNull TextView tvDuration,
      @NonNull TextView tvInfo, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCallType = ivCallType;
    this.ivRecord = ivRecord;
    this.ivVoiceMail = ivVoiceMail;
    this.tvDuration = tvDuration;
    this.tvInfo = tvInfo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root and supply its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach stays false so the root itself comes
    // back, and the explicit addView below then requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_user_call_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCallRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Checked in the order iv_call_type, iv_record, iv_voice_mail, tv_duration, tv_info,
      // tv_time. The first absent id is the one reported, even if later ones are missing too.
      id = R.id.iv_call_type;
      ImageView ivCallType = ViewBindings.findChildViewById(rootView, id);
      if (ivCallType == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_voice_mail;
      ImageView ivVoiceMail = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceMail == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the cast needs the layout root
      // to be a LinearLayout.
      return new ItemUserCallRecordBinding((LinearLayout) rootView, ivCallType, ivRecord,
          ivVoiceMail, tvDuration, tvInfo, tvTime);
    }
    // Example: if iv_call_type, iv_record and iv_voice_mail resolve but tv_duration does not, id
    // holds R.id.tv_duration and the thrown message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
