// Stand-in for CameraX (androidx.camera, not served by any reachable registry): the camera is a device that is not
// here, so this is inert and delivers no frames; only the members camera-scan 1.2.0 calls.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

/** No camera is bound, so there is no resolution and nothing is drawn to the surface provider. */
public final class Preview extends UseCase {
  private Preview() {}

  public void setSurfaceProvider(SurfaceProvider provider) {}

  public ResolutionInfo getResolutionInfo() {
    return null;
  }

  public interface SurfaceProvider {}

  public static final class Builder {
    /**
     * The selector is ignored here, unlike CameraX, which uses it to pick the preview size.
     */
    public Builder setResolutionSelector(ResolutionSelector selector) {
      return this;
    }

    public Preview build() {
      return new Preview();
    }
  }
}
