/*
 * Abstract data-binding type for the item_group_list layout, exposing one TextView, tvName. No
 * instance is created here: inflate overloads go through ViewDataBinding.inflateInternal and bind
 * overloads through ViewDataBinding's static bind. Both are keyed by R.layout.item_group_list, and
 * the shorter forms supply DataBindingUtil's default component.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torveto.androidclient.R;

public abstract class ItemGroupListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * Subclasses pass the located TextView in; the first three arguments go unchanged to
   * ViewDataBinding.
   */
  protected ItemGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaching to root, when attachToRoot is true, is handled inside inflateInternal.
    return ViewDataBinding.<ItemGroupListBinding>inflateInternal(inflater, R.layout.item_group_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupListBinding>inflateInternal(inflater, R.layout.item_group_list, null, false, component);
  }

  public static ItemGroupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast down to this type, so the view must come from item_group_list for the
    // cast to hold.
    return (ItemGroupListBinding)bind(component, view, R.layout.item_group_list);
  }
}
