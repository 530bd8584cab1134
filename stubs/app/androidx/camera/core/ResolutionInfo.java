// Stand-in for CameraX (androidx.camera, not served by any reachable registry): the camera is a device that is not
// here, so this is inert and delivers no frames; only the members camera-scan 1.2.0 calls.
package androidx.camera.core;

import android.util.Size;

/** Never handed out: no camera runs, so the use cases report no resolution. */
public final class ResolutionInfo {
  private ResolutionInfo() {}

  /**
   * Null here; CameraX's getResolution always returns a size.
   */
  public Size getResolution() {
    return null;
  }
}
