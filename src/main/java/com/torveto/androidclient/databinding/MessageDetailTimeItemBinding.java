/*
 * Binds the message_detail_time_item layout to its LinearLayout root and one TextView. inflate
 * builds the view tree and hands it to bind, which returns the binding when phonetimeView exists
 * and throws with the resource name of that id when it does not.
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

public final class MessageDetailTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phonetimeView;

  private MessageDetailTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView phonetimeView) {
    this.rootView = rootView;
    this.phonetimeView = phonetimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attach stays false so the root comes back, and the
    // addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_detail_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailTimeItemBinding bind(@NonNull View rootView) {
    int id = R.id.phonetimeView;
    TextView phonetimeView = ViewBindings.findChildViewById(rootView, id);
    if (phonetimeView == null) {
      // The resource name is resolved only on this failure path, so the exception names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a LinearLayout.
    return new MessageDetailTimeItemBinding((LinearLayout) rootView, phonetimeView);
  }
}
