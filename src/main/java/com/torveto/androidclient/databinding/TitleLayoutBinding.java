/*
 * Binds the title_layout layout, whose RelativeLayout root holds one text view. inflate builds the
 * tree and passes the root to bind. bind looks up that single view and returns a binding, or
 * throws a NullPointerException naming returnId if it is absent.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class TitleLayoutBinding implements ViewBinding {
  /**
   * Outermost view, which must be a RelativeLayout for the cast in bind to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView returnId;

  private TitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView returnId) {
    this.rootView = rootView;
    this.returnId = returnId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only informs layout params. Attaching, done by addView, requires it to be non-null
   * when the flag is true.
   */
  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    // Only one lookup happens here, so on failure this always names returnId.
    int id;
    missingId: {
      id = R.id.returnId;
      TextView returnId = ViewBindings.findChildViewById(rootView, id);
      if (returnId == null) {
        break missingId;
      }

      return new TitleLayoutBinding((RelativeLayout) rootView, returnId);
    }
    // The message ends with ":id/returnId" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
