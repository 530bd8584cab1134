// Stand-in for CameraX (androidx.camera, not served by any reachable registry): the camera is a device that is not
// here, so this is inert and delivers no frames; only the members camera-scan 1.2.0 calls.
package androidx.camera.core;

import android.media.Image;
import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
  @Override
  void close();

  int getWidth();

  int getHeight();

  ImageInfo getImageInfo();

  PlaneProxy[] getPlanes();

  Image getImage();

  interface PlaneProxy {
    ByteBuffer getBuffer();

    int getPixelStride();

    int getRowStride();
  }
}
