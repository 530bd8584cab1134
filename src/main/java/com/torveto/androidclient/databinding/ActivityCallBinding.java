/*
 * The layout is a ConstraintLayout holding a button, a user-info row, a RecyclerView and three
 * TextViews. inflate creates the view and delegates to bind, which resolves the six ids in field
 * order and returns a binding only when every one is found.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torveto.androidclient.R;

/**
 * Holds the views of R.layout.activity_call; the root is a ConstraintLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class ActivityCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNew;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final RecyclerView rvNumbers;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvType;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private ActivityCallBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNew,
      @NonNull LinearLayout llUserInfo, @NonNull RecyclerView rvNumbers, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.llUserInfo = llUserInfo;
    this.rvNumbers = rvNumbers;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    // Attaching here rather than in the inflater means bind sees the inflated root itself, not the
    // parent that an attaching inflate would return. A null parent with attachToParent true throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labeled block and skips the remaining lookups; id then
    // holds the id that failed.
    missingId: {
      id = R.id.btn_new;
      MaterialButton btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rv_numbers;
      RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rvNumbers == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // tv_type is checked last, so it is reported only when every other view was found.
      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ActivityCallBinding((ConstraintLayout) rootView, btnNew, llUserInfo, rvNumbers,
          tvName, tvNumber, tvType);
    }
    // If both tv_name and tv_type are missing, only tv_name is reported, because the lookups stop
    // at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
