// Stand-in for CameraX (androidx.camera, not served by any reachable registry): the camera is a device that is not
// here, so this is inert and delivers no frames; only the members camera-scan 1.2.0 calls.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;

/** Binding gives a camera without torch, zoom or focus that never produces a frame. */
public final class ProcessCameraProvider {
  private ProcessCameraProvider() {}

  /**
   * Here each call builds a new provider in a future that is already complete; CameraX returns one
   * shared provider once it is initialised.
   */
  public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
    ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
    future.set(new ProcessCameraProvider());
    return future;
  }

  public void unbindAll() {}

  /**
   * Selector and use cases are ignored and nothing is bound here, unlike CameraX, which throws if
   * no camera fits the selector.
   */
  public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
    return new InertCamera();
  }

  private static ListenableFuture<Void> done() {
    ResolvableFuture<Void> future = ResolvableFuture.create();
    future.set(null);
    return future;
  }

  private static final class InertCamera implements Camera, CameraControl, CameraInfo {
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();

    @Override public CameraControl getCameraControl() { return this; }
    @Override public CameraInfo getCameraInfo() { return this; }
    @Override public ListenableFuture<Void> enableTorch(boolean torch) { return done(); }
    @Override public ListenableFuture<Void> setLinearZoom(float linearZoom) { return done(); }
    @Override public ListenableFuture<Void> setZoomRatio(float ratio) { return done(); }
    @Override public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) { return done(); }
    @Override public LiveData<Integer> getTorchState() { return torchState; }
    @Override public LiveData<ZoomState> getZoomState() { return zoomState; }
    @Override public boolean hasFlashUnit() { return false; }
    @Override public boolean isFocusMeteringSupported(FocusMeteringAction action) { return false; }
  }
}
