/*
 * Binds the view_head layout, which inflate always adds straight into a caller-supplied parent.
 * bind is then run on that parent, so the binding's root is the container and not a view created
 * by the layout. Three children are looked up by id, and the first one absent causes a
 * NullPointerException naming it. Unlike the bindings that cast their root, any View is accepted
 * as the root here.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torveto.androidclient.R;

public final class ViewHeadBinding implements ViewBinding {
  /**
   * The view passed to bind, which after inflate is the caller's parent container. It is kept as a
   * plain View with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivHeadHead;

  @NonNull
  public final MaterialCardView mc;

  @NonNull
  public final TextView tvHeadName;

  private ViewHeadBinding(@NonNull View rootView, @NonNull ImageView ivHeadHead,
      @NonNull MaterialCardView mc, @NonNull TextView tvHeadName) {
    this.rootView = rootView;
    this.ivHeadHead = ivHeadHead;
    this.mc = mc;
    this.tvHeadName = tvHeadName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached form: the layout's views always go into parent, and bind then searches
   * parent for them.
   */
  @NonNull
  public static ViewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this explicit check reports a null parent before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views exist as its children before
    // bind looks for them.
    inflater.inflate(R.layout.view_head, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHeadBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, which the failure path reports.
    int id;
    // Lookups run in the order iv_head_head, mc, tv_head_name. A null result jumps past the
    // constructor to the throw.
    missingId: {
      id = R.id.iv_head_head;
      ImageView ivHeadHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadHead == null) {
        break missingId;
      }

      id = R.id.mc;
      MaterialCardView mc = ViewBindings.findChildViewById(rootView, id);
      if (mc == null) {
        break missingId;
      }

      id = R.id.tv_head_name;
      TextView tvHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadName == null) {
        break missingId;
      }

      // rootView is stored as given, so getRoot returns the same object that was searched.
      return new ViewHeadBinding(rootView, ivHeadHead, mc, tvHeadName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
