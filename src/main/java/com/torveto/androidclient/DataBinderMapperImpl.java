/*
 * Maps the two data-binding layouts to their bindings: a root tag such as layout/item_contact_0
 * becomes R.layout.item_contact, and that id with its view yields the matching BindingImpl.
 * Unknown tags give 0 and unknown ids give null.
 */
package com.torveto.androidclient;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import com.torveto.androidclient.databinding.ItemContactBindingImpl;
import com.torveto.androidclient.databinding.ItemGroupListBindingImpl;

/** Maps the app's data-binding layouts to their bindings, as a data-binding build generates it. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(Object component, View view, int layoutId) {
    // R ids are generated with --non-constant-id, so they are not compile-time constants and
    // cannot be switch labels.
    if (layoutId == R.layout.item_contact) {
      return new ItemContactBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_group_list) {
      return new ItemGroupListBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    switch (tag) {
      case "layout/item_contact_0":
        return R.layout.item_contact;
      case "layout/item_group_list_0":
        return R.layout.item_group_list;
      default:
        return 0;
    }
  }
}
