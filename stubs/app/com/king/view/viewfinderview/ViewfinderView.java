// Stand-in for com.github.jenly1314:viewfinderview (not served by any reachable registry): the scan frame view
// with the members the app and zxing-lite call; it draws the result points it is given.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final List<Point> resultPoints = new ArrayList<>();
  private int viewfinderStyle;

  public ViewfinderView(Context context) {
    this(context, null);
  }

  public ViewfinderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint.setColor(Color.GREEN);
  }

  /** 0: a framed scan area; 1: full screen without a frame. */
  public void setViewfinderStyle(int viewfinderStyle) {
    this.viewfinderStyle = viewfinderStyle;
    invalidate();
  }

  public void showResultPoints(List<Point> points) {
    resultPoints.clear();
    resultPoints.addAll(points);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Only result points are drawn, as 20 px green circles, and viewfinderStyle is never read; the
    // library view also draws the scan frame and laser.
    for (Point point : resultPoints) {
      canvas.drawCircle(point.x, point.y, 20, paint);
    }
  }
}
