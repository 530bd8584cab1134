// Stand-in for androidx.databinding:databinding-runtime (not served by any reachable registry): the members the
// app and BaseRecyclerViewAdapterHelper's BaseDataBindingHolder call.
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {
  private static final DataBinderMapper mapper = new DataBinderMapperImpl();

  private DataBindingUtil() {}

  public static Object getDefaultComponent() {
    return null;
  }

  /** Binds a view inflated from a data-binding layout, found by its root tag; null for any other view. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root) {
    Object tag = root.getTag();
    int layoutId = tag instanceof String ? mapper.getLayoutId((String) tag) : 0;
    // Non-binding views give null here; the library throws IllegalArgumentException, and first
    // reuses a binding the view already has.
    return layoutId == 0 ? null : (T) bind(getDefaultComponent(), root, layoutId);
  }

  static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
    return mapper.getDataBinder(bindingComponent, root, layoutId);
  }
}
