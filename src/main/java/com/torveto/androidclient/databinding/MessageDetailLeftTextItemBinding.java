/*
 * Binds the message_detail_left_text_item layout to its LinearLayout root and one TextView.
 * inflate creates the tree and defers to bind, which returns the binding when phoneTypeTextView is
 * present and throws with the id's resource name when it is not.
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

public final class MessageDetailLeftTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneTypeTextView;

  private MessageDetailLeftTextItemBinding(@NonNull LinearLayout rootView,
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
  public static MessageDetailLeftTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailLeftTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attach is false so the root is
    // returned, and the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_detail_left_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailLeftTextItemBinding bind(@NonNull View rootView) {
    // The right-hand layout's binding uses the same id, but the lookup searches only this root's
    // tree, so the two do not collide.
    int id = R.id.phoneTypeTextView;
    TextView phoneTypeTextView = ViewBindings.findChildViewById(rootView, id);
    if (phoneTypeTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a LinearLayout.
    return new MessageDetailLeftTextItemBinding((LinearLayout) rootView, phoneTypeTextView);
  }
}
