/*
 * Abstract data-binding type for the item_contact layout, exposing the expand-state ImageView, the
 * HeadView and the name TextView. No instance is built here: the inflate overloads go to
 * ViewDataBinding.inflateInternal and the bind overloads go to ViewDataBinding's static bind. Both
 * are keyed by R.layout.item_contact, and the forms without a component argument fill in
 * DataBindingUtil's default component.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torveto.androidclient.R;
import com.torveto.androidclient.view.HeadView;

public abstract class ItemContactBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExpandState;

  @NonNull
  public final HeadView ivHead;

  @NonNull
  public final TextView tvCName;

  /**
   * Subclasses pass the already-located child views in. _bindingComponent, _root and
   * _localFieldCount go unchanged to ViewDataBinding.
   */
  protected ItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivExpandState, HeadView ivHead, TextView tvCName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExpandState = ivExpandState;
    this.ivHead = ivHead;
    this.tvCName = tvCName;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes in this package, attaching to root is left to inflateInternal
    // through attachToRoot.
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemContactBinding>inflateInternal(inflater, R.layout.item_contact, null, false, component);
  }

  public static ItemContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned ViewDataBinding is cast down, so the view must come from item_contact for the
    // cast to hold.
    return (ItemContactBinding)bind(component, view, R.layout.item_contact);
  }
}
