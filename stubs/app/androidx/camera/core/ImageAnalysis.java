// Stand-in for CameraX (androidx.camera, not served by any reachable registry): the camera is a device that is not
// here, so this is inert and delivers no frames; only the members camera-scan 1.2.0 calls.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;
import java.util.concurrent.Executor;

/** No frames arrive, so the analyzer it is given is never called. */
public final class ImageAnalysis extends UseCase {
  private ImageAnalysis() {}

  public void setAnalyzer(Executor executor, Analyzer analyzer) {}

  public ResolutionInfo getResolutionInfo() {
    return null;
  }

  public interface Analyzer {
    void analyze(ImageProxy image);
  }

  public static final class Builder {
    /**
     * Backpressure, format and selector are ignored here, unlike CameraX, which applies them to
     * the built use case.
     */
    public Builder setBackpressureStrategy(int strategy) {
      return this;
    }

    public Builder setOutputImageFormat(int format) {
      return this;
    }

    public Builder setResolutionSelector(ResolutionSelector selector) {
      return this;
    }

    public ImageAnalysis build() {
      return new ImageAnalysis();
    }
  }
}
