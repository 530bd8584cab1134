/*
 * Gives typed access to the settings screen layout: four clickable row containers and two labels
 * for the call type and the version. Either inflate overload ends in bind. bind checks the six IDs
 * in order, builds the binding only when all are present, and otherwise throws with the name of
 * the first one missing. The fields are final and public, so callers read views straight from the
 * instance returned.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

/**
 * Holds the views of R.layout.activity_setting; the root is a LinearLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row container. The matching label is the separate field tvCallType.
   */
  @NonNull
  public final LinearLayout llCallType;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final TextView tvCallType;

  @NonNull
  public final TextView tvVersion;

  /**
   * Assigns only. bind, its sole caller, has already ensured none of the arguments is null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCallType,
      @NonNull LinearLayout llLogout, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llUpdate, @NonNull TextView tvCallType, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llCallType = llCallType;
    this.llLogout = llLogout;
    this.llPrivacy = llPrivacy;
    this.llUpdate = llUpdate;
    this.tvCallType = tvCallType;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no LayoutParams from its XML until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added here when requested, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break leaves the failing ID in place for the message. For
    // example, with ll_privacy missing, ll_call_type and ll_logout pass and the error names
    // ll_privacy.
    missingId: {
      id = R.id.ll_call_type;
      LinearLayout llCallType = ViewBindings.findChildViewById(rootView, id);
      if (llCallType == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.tv_call_type;
      TextView tvCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, llCallType, llLogout, llPrivacy,
          llUpdate, tvCallType, tvVersion);
    }
    // Turns the numeric ID into a name of the form package:id/entry. It throws
    // Resources.NotFoundException for an ID unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
