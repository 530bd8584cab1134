// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by any reachable registry): the popup's content view,
// shown in a plain android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
  public boolean dismissOnBackPressed = true;
  public boolean dismissOnTouchOutside = true;
  int gravity = Gravity.CENTER;
  private View implView;
  private boolean created;
  private Dialog dialog;

  public BasePopupView(Context context) {
    super(context);
  }

  protected int getImplLayoutId() {
    return 0;
  }

  /** Called once, after the layout of getImplLayoutId() is inflated and added. */
  protected void onCreate() {}

  /** Called after the popup closed, whatever closed it. */
  protected void onDismiss() {}

  public View getPopupImplView() {
    return implView;
  }

  public BasePopupView show() {
    if (!created) {
      created = true;
      if (getImplLayoutId() != 0) {
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        addView(implView);
      }
      onCreate();
    }
    if (dialog == null) {
      dialog = new Dialog(getContext());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(this);
      dialog.setOnDismissListener(d -> onDismiss());
      Window window = dialog.getWindow();
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setGravity(gravity);
      if (gravity == Gravity.BOTTOM) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
    dialog.setCancelable(dismissOnBackPressed);
    dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
    dialog.show();
    return this;
  }

  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public void smartDismiss() {
    // Always dismisses here; the library's smartDismiss first hides an open soft keyboard and
    // dismisses only when none is up.
    dismiss();
  }
}
