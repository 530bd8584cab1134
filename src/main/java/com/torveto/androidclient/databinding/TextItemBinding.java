/*
 * Binds the text_item layout's two text views to final fields. inflate creates the tree and bind
 * finds both views by id. bind fails with a NullPointerException naming the first one not found.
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

public final class TextItemBinding implements ViewBinding {
  /**
   * Outermost view, cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idInfo;

  @NonNull
  public final TextView idName;

  /**
   * Reached only after bind has found both text views.
   */
  private TextItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView idInfo,
      @NonNull TextView idName) {
    this.rootView = rootView;
    this.idInfo = idInfo;
    this.idName = idName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation rather than by the inflater, so attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so the error can name it.
    int id;
    // The two lookups run in order. If both views are missing, only id_info is reported.
    missingId: {
      id = R.id.id_info;
      TextView idInfo = ViewBindings.findChildViewById(rootView, id);
      if (idInfo == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView idName = ViewBindings.findChildViewById(rootView, id);
      if (idName == null) {
        break missingId;
      }

      return new TextItemBinding((RelativeLayout) rootView, idInfo, idName);
    }
    // A missing id_name gives a message ending in ":id/id_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
