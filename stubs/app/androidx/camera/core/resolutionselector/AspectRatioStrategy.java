// Stand-in for CameraX (androidx.camera, not served by any reachable registry): the camera is a device that is not
// here, so this is inert and delivers no frames; only the members camera-scan 1.2.0 calls.
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
  /**
   * Holds no ratio here, unlike CameraX's ratio-and-fallback constants.
   */
  public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy();
  public static final AspectRatioStrategy RATIO_16_9_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy();

  private AspectRatioStrategy() {}
}
