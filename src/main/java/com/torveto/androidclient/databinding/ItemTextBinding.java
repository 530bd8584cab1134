/*
 * Binds the item_text layout, whose root is a RelativeLayout, to three image views and three text
 * views. inflate creates the tree and defers to bind, and bind can also wrap a tree built
 * elsewhere. bind resolves the six children one at a time and returns only once all of them are
 * present. If any child is absent, it throws an exception that names the first id that was not
 * found.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idCallimage;

  @NonNull
  public final ImageView idCalltype;

  @NonNull
  public final TextView idInfo;

  @NonNull
  public final ImageView idLogoimage;

  @NonNull
  public final TextView idName;

  @NonNull
  public final TextView idTime;

  private ItemTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idCallimage,
      @NonNull ImageView idCalltype, @NonNull TextView idInfo, @NonNull ImageView idLogoimage,
      @NonNull TextView idName, @NonNull TextView idTime) {
    this.rootView = rootView;
    this.idCallimage = idCallimage;
    this.idCalltype = idCalltype;
    this.idInfo = idInfo;
    this.idLogoimage = idLogoimage;
    this.idName = idName;
    this.idTime = idTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps whatever layout params the inflater gives it and must be
    // added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply while
    // the returned view stays the root; the manual addView that follows needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: id_callimage, id_calltype, id_info, id_logoimage, id_name,
      // id_time. When several views are missing, only the earliest of them is reported.
      id = R.id.id_callimage;
      ImageView idCallimage = ViewBindings.findChildViewById(rootView, id);
      if (idCallimage == null) {
        break missingId;
      }

      id = R.id.id_calltype;
      ImageView idCalltype = ViewBindings.findChildViewById(rootView, id);
      if (idCalltype == null) {
        break missingId;
      }

      id = R.id.id_info;
      TextView idInfo = ViewBindings.findChildViewById(rootView, id);
      if (idInfo == null) {
        break missingId;
      }

      id = R.id.id_logoimage;
      ImageView idLogoimage = ViewBindings.findChildViewById(rootView, id);
      if (idLogoimage == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView idName = ViewBindings.findChildViewById(rootView, id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView idTime = ViewBindings.findChildViewById(rootView, id);
      if (idTime == null) {
        break missingId;
      }

      // Every local here has passed its null check; the cast fails with ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ItemTextBinding((RelativeLayout) rootView, idCallimage, idCalltype, idInfo,
          idLogoimage, idName, idTime);
    }
    // Example: with id_callimage and id_calltype present and id_info absent, the loop breaks with
    // id equal to R.id.id_info, so the error names that resource and never reaches the later
    // three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
