/*
 * Gives typed access to the fourteen views of the voice-recording screen layout: image buttons, a
 * SeekBar, a TopBar and several labels. The inflate overloads create the tree and always finish in
 * bind, so every path runs the same lookups and checks. bind fetches each view by its ID in
 * alphabetical order and stops at the first one absent. Only when all fourteen are present does it
 * call the private constructor. A layout that drops or renames any of these IDs therefore fails
 * here, as soon as the binding is built, and not later when the field is used.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;
import com.torveto.androidclient.view.TopBar;

/**
 * Holds the views of R.layout.activity_record_voice; the root is a LinearLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class ActivityRecordVoiceBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. The cast in bind is what guarantees that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSource;

  @NonNull
  public final ImageView ivVoiceMail;

  @NonNull
  public final SeekBar seekbar;

  /**
   * Typed as the app's own TopBar view. The layout element with ID topbar must be that class, or
   * an assignable one, for the lookup result to fit this field.
   */
  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Stores the references as given, without checks. It is private, so bind is the only caller, and
   * bind has already rejected any null.
   */
  private ActivityRecordVoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCall,
      @NonNull ImageView ivInfo, @NonNull ImageView ivPlay, @NonNull ImageView ivRecord,
      @NonNull ImageView ivSource, @NonNull ImageView ivVoiceMail, @NonNull SeekBar seekbar,
      @NonNull TopBar topbar, @NonNull TextView tvEnd, @NonNull TextView tvInfo,
      @NonNull TextView tvName, @NonNull TextView tvStart, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivCall = ivCall;
    this.ivInfo = ivInfo;
    this.ivPlay = ivPlay;
    this.ivRecord = ivRecord;
    this.ivSource = ivSource;
    this.ivVoiceMail = ivVoiceMail;
    this.seekbar = seekbar;
    this.topbar = topbar;
    this.tvEnd = tvEnd;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which leaves the caller to place the root
    // itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the root manually when attachToParent is set. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_record_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordVoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    // For example, if only tv_time is absent, the first twelve lookups succeed and the message
    // names tv_time.
    missingId: {
      id = R.id.iv_call;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_source;
      ImageView ivSource = ViewBindings.findChildViewById(rootView, id);
      if (ivSource == null) {
        break missingId;
      }

      id = R.id.iv_voice_mail;
      ImageView ivVoiceMail = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceMail == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.topbar;
      TopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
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

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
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

      // The first argument is the view passed to bind, cast to LinearLayout. Any other root type
      // throws ClassCastException here, after all the lookups have succeeded.
      return new ActivityRecordVoiceBinding((LinearLayout) rootView, ivCall, ivInfo, ivPlay,
          ivRecord, ivSource, ivVoiceMail, seekbar, topbar, tvEnd, tvInfo, tvName, tvStart, tvTime,
          tvType);
    }
    // getResourceName gives a readable name of the form package:id/entry for the message. It
    // throws Resources.NotFoundException if the ID is not defined in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
