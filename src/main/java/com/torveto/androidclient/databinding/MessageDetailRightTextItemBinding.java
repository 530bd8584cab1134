/*
 * Binds the message_detail_right_text_item layout to its LinearLayout root and one TextView.
 * inflate creates the tree and passes it to bind, which returns the binding once phoneTypeTextView
 * is found and throws an exception naming that id otherwise.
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

public final class MessageDetailRightTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneTypeTextView;

  private MessageDetailRightTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView phoneTypeTextView) {
    this.rootView = rootView;
    this.phoneTypeTextView = phoneTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailRightTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailRightTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while leaving attach false applies its layout params but returns the root;
    // the manual addView then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_detail_right_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailRightTextItemBinding bind(@NonNull View rootView) {
    // This id is shared with the left-hand layout's binding; the search stays inside this root's
    // tree, so each binding picks up its own view.
    int id = R.id.phoneTypeTextView;
    TextView phoneTypeTextView = ViewBindings.findChildViewById(rootView, id);
    if (phoneTypeTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new MessageDetailRightTextItemBinding((LinearLayout) rootView, phoneTypeTextView);
  }
}
