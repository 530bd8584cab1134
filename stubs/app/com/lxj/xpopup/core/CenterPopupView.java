// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served by any reachable registry): a centred popup.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
  public CenterPopupView(Context context) {
    super(context);
  }
}
