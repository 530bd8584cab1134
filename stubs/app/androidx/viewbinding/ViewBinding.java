// Stand-in for androidx.viewbinding:viewbinding (not served by any reachable registry): the one member the app calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
