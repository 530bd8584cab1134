/*
 * Binds the layout_clause layout to its RelativeLayout root and one TextView. inflate builds the
 * tree and passes it to bind, which either finds the returnId child and returns the binding or
 * throws an exception naming the missing id.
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

public final class LayoutClauseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView returnId;

  private LayoutClauseBinding(@NonNull RelativeLayout rootView, @NonNull TextView returnId) {
    this.rootView = rootView;
    this.returnId = returnId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClauseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither sized by a container nor attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent's layout params apply and the
    // root is returned; the addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_clause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClauseBinding bind(@NonNull View rootView) {
    int id = R.id.returnId;
    TextView returnId = ViewBindings.findChildViewById(rootView, id);
    if (returnId == null) {
      // Turns the numeric id into its resource name so the error message is readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a RelativeLayout.
    return new LayoutClauseBinding((RelativeLayout) rootView, returnId);
  }
}
