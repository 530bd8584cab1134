/*
 * Holds typed references to the twelve required views of R.layout.activity_myqr under a
 * ConstraintLayout root. inflate inflates the layout, attaches it to a parent only on request, and
 * hands the root to bind. bind looks up each id in sequence and constructs the instance only when
 * all are present. Otherwise it reports the first missing id by resource name in a
 * NullPointerException. The fields are final and set once, so the object stays tied to the one
 * view tree it was bound to.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.torveto.androidclient.R;
import com.torveto.androidclient.view.TopBar;

public final class ActivityMyqrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSaveImage;

  @NonNull
  public final MaterialButton btnSetEmail;

  @NonNull
  public final MaterialButton btnShareWechat;

  /**
   * container is a second ConstraintLayout inside the root, looked up by R.id.container, and is
   * separate from rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivBg;

  /**
   * Declared as ShapeableImageView here. The assignment in bind casts to this type, so a layout
   * view of another class under iv_head throws ClassCastException rather than being reported as
   * missing.
   */
  @NonNull
  public final ShapeableImageView ivHead;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so only bind creates instances, after confirming every argument is non-null.
   */
  private ActivityMyqrBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSaveImage, @NonNull MaterialButton btnSetEmail,
      @NonNull MaterialButton btnShareWechat, @NonNull ConstraintLayout container,
      @NonNull ImageView ivBg, @NonNull ShapeableImageView ivHead, @NonNull ImageView ivQrCode,
      @NonNull TopBar topbar, @NonNull TextView tvCompany, @NonNull TextView tvNumber,
      @NonNull TextView tvPosition, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnSaveImage = btnSaveImage;
    this.btnSetEmail = btnSetEmail;
    this.btnShareWechat = btnShareWechat;
    this.container = container;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.ivQrCode = ivQrCode;
    this.topbar = topbar;
    this.tvCompany = tvCompany;
    this.tvNumber = tvNumber;
    this.tvPosition = tvPosition;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyqrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyqrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves layout params against the parent but returns
    // the inflated root, which bind needs. Attaching is a separate addView that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_myqr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyqrBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leaves the failing id in it. If tv_company were
    // absent, the first eight lookups succeed and the message names tv_company.
    int id;
    missingId: {
      id = R.id.btn_save_image;
      MaterialButton btnSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveImage == null) {
        break missingId;
      }

      id = R.id.btn_set_email;
      MaterialButton btnSetEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSetEmail == null) {
        break missingId;
      }

      id = R.id.btn_share_wechat;
      MaterialButton btnShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWechat == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ShapeableImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.topbar;
      TopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Runs only once all twelve lookups are non-null. The argument order must match the private
      // constructor.
      return new ActivityMyqrBinding((ConstraintLayout) rootView, btnSaveImage, btnSetEmail,
          btnShareWechat, container, ivBg, ivHead, ivQrCode, topbar, tvCompany, tvNumber,
          tvPosition, tvUserName);
    }
    // Turns the failing id into a readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
