/*
 * The layout has two MaterialButtons, an EditText and an ImageView under a LinearLayout. inflate
 * always goes through bind, which checks btn_delete_input, btn_verify, et_text and iv_import_file
 * in that order and builds the binding only when all four are present.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torveto.androidclient.R;

/**
 * Holds the views of R.layout.activity_batch_add_contact; the root is a LinearLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class ActivityBatchAddContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteInput;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivImportFile;

  /**
   * Private, so every instance comes from bind and no field is ever null.
   */
  private ActivityBatchAddContactBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDeleteInput, @NonNull MaterialButton btnVerify,
      @NonNull EditText etText, @NonNull ImageView ivImportFile) {
    this.rootView = rootView;
    this.btnDeleteInput = btnDeleteInput;
    this.btnVerify = btnVerify;
    this.etText = etText;
    this.ivImportFile = ivImportFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The root is attached below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_batch_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchAddContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete_input;
      MaterialButton btnDeleteInput = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteInput == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.et_text;
      // The lookup is typed by the field, so a view with this id that is not an EditText fails
      // with ClassCastException rather than the missing-view error.
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_import_file;
      ImageView ivImportFile = ViewBindings.findChildViewById(rootView, id);
      if (ivImportFile == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout with another root type fails here.
      return new ActivityBatchAddContactBinding((LinearLayout) rootView, btnDeleteInput, btnVerify,
          etText, ivImportFile);
    }
    // With btn_verify missing, the message names btn_verify, the id still held when the block was
    // left, as package:id/btn_verify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
