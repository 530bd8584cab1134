/*
 * Gives typed access to a layout with a FrameLayout root holding a SmartRefreshLayout, a
 * NestedScrollView and a LinearLayout. The inflate overloads inflate and then bind. bind resolves
 * the three IDs in order and builds the binding only when every one is found, so a renamed ID in
 * the layout fails as soon as the binding is built.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torveto.androidclient.R;

/**
 * Holds the views of R.layout.fragment_contact_inner; the root is a FrameLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class FragmentContactInnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field has the same short name as its ID, ll.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView sv;

  /**
   * Assigns only. The private constructor runs solely from bind, once all lookups have succeeded.
   */
  private FragmentContactInnerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout ll,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedScrollView sv) {
    this.rootView = rootView;
    this.ll = ll;
    this.refreshLayout = refreshLayout;
    this.sv = sv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no LayoutParams from its XML until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added manually when attachToParent is true, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_contact_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInnerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up. If ll is present but refreshLayout is missing, the
    // error names refreshLayout and sv is never looked up.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentContactInnerBinding((FrameLayout) rootView, ll, refreshLayout, sv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
