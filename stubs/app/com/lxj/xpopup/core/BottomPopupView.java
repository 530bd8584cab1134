// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup, not served by any reachable registry): a full-width popup at
// the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
  public BottomPopupView(Context context) {
    super(context);
    // No drag-to-dismiss, unlike the library's.
    gravity = Gravity.BOTTOM;
  }
}
