// Stand-in for androidx.databinding:databinding-runtime (not served by any reachable registry): what an app's
// generated mapper provides.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId);

  /** The layout id for a root tag such as "layout/item_contact_0", or 0. */
  public abstract int getLayoutId(String tag);
}
