/*
 * Looks up the name view of an item_group_list row once and hands it, with root, to the
 * ItemGroupListBinding constructor.
 */
package com.torveto.androidclient.databinding;

import android.view.View;
import com.torveto.androidclient.R;

/** The concrete binding a data-binding build generates for item_group_list. */
public class ItemGroupListBindingImpl extends ItemGroupListBinding {
  public ItemGroupListBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.tv_name));
  }
}
