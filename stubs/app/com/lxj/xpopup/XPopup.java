// Stand-in for XPopup (com.lxj.xpopup, not served by any reachable registry): the builder members the app calls,
// on plain Android dialogs.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {
  private XPopup() {}

  public static class Builder {
    private final Context context;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder dismissOnBackPressed(boolean value) {
      dismissOnBackPressed = value;
      return this;
    }

    public Builder dismissOnTouchOutside(boolean value) {
      dismissOnTouchOutside = value;
      return this;
    }

    /** Every show() here builds a new popup, so a dismissed one is never reused. */
    public Builder isDestroyOnDismiss(boolean value) {
      return this;
    }

    public BasePopupView asCustom(BasePopupView popupView) {
      // Only the two dismiss flags reach the popup here; the library hands it the builder's whole
      // PopupInfo.
      popupView.dismissOnBackPressed = dismissOnBackPressed;
      popupView.dismissOnTouchOutside = dismissOnTouchOutside;
      return popupView;
    }

    public LoadingPopupView asLoading(CharSequence title) {
      LoadingPopupView popupView = new LoadingPopupView(context);
      popupView.setTitle(title);
      return (LoadingPopupView) asCustom(popupView);
    }
  }
}
