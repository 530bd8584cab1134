/*
 * Looks up the expand-state icon, head image and name views in root once and hands them, in that
 * order, to the ItemContactBinding constructor.
 */
package com.torveto.androidclient.databinding;

import android.view.View;
import com.torveto.androidclient.R;

/** The concrete binding a data-binding build generates for item_contact. */
public class ItemContactBindingImpl extends ItemContactBinding {
  public ItemContactBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.iv_expand_state),
        root.findViewById(R.id.iv_head), root.findViewById(R.id.tv_c_name));
  }
}
