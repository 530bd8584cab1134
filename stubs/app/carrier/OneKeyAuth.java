// Stand-in for the carrier's one-key sign-in service (not available here): hands the app the token the carrier
// would issue for this phone's own number. The token comes from the system property carrier.onekey.token;
// without it the service answers that one-key sign-in is unavailable.
package carrier;

import android.os.Handler;
import android.os.Looper;

public final class OneKeyAuth {
  public interface Callback {
    /** Exactly one of token and error is non-null. */
    void onResult(String token, String error);
  }

  private OneKeyAuth() {}

  public static void requestToken(Callback callback) {
    String token = System.getProperty("carrier.onekey.token");
    new Handler(Looper.getMainLooper()).post(() -> {
      if (token == null || token.isEmpty()) {
        callback.onResult(null, "本机号码一键登录不可用");
      } else {
        callback.onResult(token, null);
      }
    });
  }
}
