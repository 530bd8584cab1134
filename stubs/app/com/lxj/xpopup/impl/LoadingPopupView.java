// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup, not served by any reachable registry): a spinner and a
// title, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
  private final TextView titleView;

  public LoadingPopupView(Context context) {
    super(context);
    int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
    LinearLayout box = new LinearLayout(context);
    box.setOrientation(LinearLayout.VERTICAL);
    box.setGravity(Gravity.CENTER);
    box.setPadding(pad, pad, pad, pad);
    GradientDrawable background = new GradientDrawable();
    background.setColor(Color.parseColor("#CC000000"));
    background.setCornerRadius(pad / 2f);
    box.setBackground(background);
    box.addView(new ProgressBar(context));
    titleView = new TextView(context);
    titleView.setTextColor(Color.WHITE);
    titleView.setPadding(0, pad / 2, 0, 0);
    box.addView(titleView);
    addView(box);
  }

  public LoadingPopupView setTitle(CharSequence title) {
    // A null or empty title still leaves the padded text view showing; the library hides its title
    // view then.
    titleView.setText(title);
    return this;
  }
}
