/*
 * Binds one item_call_record row: a LinearLayout with an app HeadView, four ImageViews and four
 * TextViews. inflate creates the row, and bind resolves the nine IDs one after another,
 * constructing the binding only after all of them are found. The first ID that cannot be found
 * stops the search and becomes the resource name in the thrown NullPointerException. A layout
 * missing several views therefore reports just one per attempt.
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
import com.torveto.androidclient.view.HeadView;

public final class ItemCallRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCallOutbound;

  /**
   * Typed as the app's own HeadView rather than a platform view, so the view under iv_head_view in
   * the layout must be that class.
   */
  @NonNull
  public final HeadView ivHeadView;

  @NonNull
  public final ImageView ivMakeCall;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivVoiceMail;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ItemCallRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCallOutbound, @NonNull HeadView ivHeadView,
      @NonNull ImageView ivMakeCall, @NonNull ImageView ivRecord, @NonNull ImageView ivVoiceMail,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivCallOutbound = ivCallOutbound;
    this.ivHeadView = ivHeadView;
    this.ivMakeCall = ivMakeCall;
    this.ivRecord = ivRecord;
    this.ivVoiceMail = ivVoiceMail;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflater. Attaching is left to
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_call_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallRecordBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its ID and report it.
    int id;
    // Order matters for the report. If iv_record and tv_time are both missing, the lookup stops at
    // iv_record with id set to R.id.iv_record, and tv_time is never checked.
    missingId: {
      id = R.id.iv_call_outbound;
      ImageView ivCallOutbound = ViewBindings.findChildViewById(rootView, id);
      if (ivCallOutbound == null) {
        break missingId;
      }

      id = R.id.iv_head_view;
      // findChildViewById is generic, so the cast to HeadView happens at this assignment. A
      // different view class under this ID throws ClassCastException rather than breaking out.
      HeadView ivHeadView = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadView == null) {
        break missingId;
      }

      id = R.id.iv_make_call;
      ImageView ivMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeCall == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast to succeed.
      return new ItemCallRecordBinding((LinearLayout) rootView, ivCallOutbound, ivHeadView,
          ivMakeCall, ivRecord, ivVoiceMail, tvInfo, tvName, tvTime, tvType);
    }
    // getResourceName turns the numeric ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
