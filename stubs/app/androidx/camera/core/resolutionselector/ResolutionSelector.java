// Stand-in for CameraX (androidx.camera, not served by any reachable registry): the camera is a device that is not
// here, so this is inert and delivers no frames; only the members camera-scan 1.2.0 calls.
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
  private ResolutionSelector() {}

  public static final class Builder {
    /**
     * All three settings are ignored here, unlike CameraX, whose built selector keeps them.
     */
    public Builder setAspectRatioStrategy(AspectRatioStrategy strategy) {
      return this;
    }

    public Builder setResolutionStrategy(ResolutionStrategy strategy) {
      return this;
    }

    public Builder setResolutionFilter(ResolutionFilter filter) {
      return this;
    }

    public ResolutionSelector build() {
      return new ResolutionSelector();
    }
  }
}
