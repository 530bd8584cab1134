/*
 * Gives typed access to the fifteen required views of R.layout.activity_login. inflate inflates
 * that layout without attaching it to the parent, attaches it only when asked, and passes the root
 * to bind. bind resolves each id in order and stops at the first one that is absent. Failure is
 * all-or-nothing: either every field is set or a NullPointerException names the missing id.
 * getRoot returns the ConstraintLayout root, and the public final fields are the only other state,
 * so an instance belongs to a single inflated view tree.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torveto.androidclient.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnGetCode;

  @NonNull
  public final MaterialButton btnOpen;

  @NonNull
  public final CheckBox chkAgree;

  /**
   * etCode and etPhone are declared with different classes. The generic lookup in bind assigns
   * straight to these types, so a layout view of an incompatible class throws ClassCastException
   * at that assignment instead of returning null.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton loginotherButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView warningText;

  /**
   * Private, so construction goes through bind, where each argument has been checked for null. The
   * parameter order must match the call at the end of bind.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull MaterialButton btnGetCode,
      @NonNull MaterialButton btnOpen, @NonNull CheckBox chkAgree, @NonNull EditText etCode,
      @NonNull AppCompatEditText etPhone, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llError, @NonNull MaterialButton loginButton,
      @NonNull MaterialButton loginotherButton, @NonNull TextView titleText,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvPrivacy, @NonNull TextView tvUserAgreement,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnGetCode = btnGetCode;
    this.btnOpen = btnOpen;
    this.chkAgree = chkAgree;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.llContent = llContent;
    this.llError = llError;
    this.loginButton = loginButton;
    this.loginotherButton = loginotherButton;
    this.titleText = titleText;
    this.tvErrorInfo = tvErrorInfo;
    this.tvPrivacy = tvPrivacy;
    this.tvUserAgreement = tvUserAgreement;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and no attaching. The returned root keeps default
    // layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated view itself, not the parent. Attaching
    // is then done by hand with addView, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each block sets id before its lookup and breaks out of the labelled block when the lookup
    // returns null. Only the failing id reaches the error path. For example, a layout without
    // chk_agree passes the three button lookups and then reports chk_agree, while later views such
    // as et_code are never looked up.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      MaterialButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_open;
      MaterialButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.chk_agree;
      CheckBox chkAgree = ViewBindings.findChildViewById(rootView, id);
      if (chkAgree == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      // These ids are used exactly as spelled in the layout, camelCase rather than underscore
      // form, and the field names match them.
      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginotherButton;
      MaterialButton loginotherButton = ViewBindings.findChildViewById(rootView, id);
      if (loginotherButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_error_info;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // Runs only if none of the fifteen lookups broke out. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnConfirm, btnGetCode, btnOpen,
          chkAgree, etCode, etPhone, llContent, llError, loginButton, loginotherButton, titleText,
          tvErrorInfo, tvPrivacy, tvUserAgreement, warningText);
    }
    // Fallback path after any break. The resource name is resolved through the view's own
    // Resources, so the message reads package:id/name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
