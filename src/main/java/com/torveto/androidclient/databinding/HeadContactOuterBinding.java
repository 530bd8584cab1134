/*
 * Wraps an inflated head_contact_outer view tree with direct references to three LinearLayout
 * children: ll_local, ll_new and ll_tag. Either inflate overload passes the new root to bind. bind
 * resolves the children in that order and returns a binding, or throws with the resource name of
 * the first ID that is absent.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class HeadContactOuterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final LinearLayout llNew;

  @NonNull
  public final LinearLayout llTag;

  private HeadContactOuterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLocal,
      @NonNull LinearLayout llNew, @NonNull LinearLayout llTag) {
    this.rootView = rootView;
    this.llLocal = llLocal;
    this.llNew = llNew;
    this.llTag = llTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadContactOuterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadContactOuterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params. The
    // explicit addView then does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.head_contact_outer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadContactOuterBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its ID and report it.
    int id;
    // Only the first gap is reported. With ll_new and ll_tag both absent, the break happens while
    // id is R.id.ll_new, so ll_tag is never looked up.
    missingId: {
      id = R.id.ll_local;
      LinearLayout llLocal = ViewBindings.findChildViewById(rootView, id);
      if (llLocal == null) {
        break missingId;
      }

      id = R.id.ll_new;
      LinearLayout llNew = ViewBindings.findChildViewById(rootView, id);
      if (llNew == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      // A root element other than LinearLayout makes this cast throw ClassCastException.
      return new HeadContactOuterBinding((LinearLayout) rootView, llLocal, llNew, llTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
