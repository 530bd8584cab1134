/*
 * Gives typed access to a contact list layout with a FrameLayout root: an IndexBar, an overlay
 * label, a SmartRefreshLayout and a RecyclerView. The inflate overloads create the tree and pass
 * it to bind. bind checks the four IDs in a fixed order and constructs the binding only if all are
 * found. Any absent view makes bind throw, and the message names the first one missing in that
 * order.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torveto.androidclient.R;
import com.torveto.androidclient.view.IndexBar;

/**
 * Holds the views of R.layout.fragment_contact_local; the root is a FrameLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class FragmentContactLocalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The app's own IndexBar view, so the element with ID index_bar must be that class for the
   * lookup result to fit this field.
   */
  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Matched by the ID tv_index_overlay. The binding holds only the reference and sets no text or
   * visibility.
   */
  @NonNull
  public final TextView tvIndexOverlay;

  private FragmentContactLocalBinding(@NonNull FrameLayout rootView, @NonNull IndexBar indexBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvIndexOverlay) {
    this.rootView = rootView;
    this.indexBar = indexBar;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvIndexOverlay = tvIndexOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes produce no LayoutParams until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach. The root is added here when requested, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_contact_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactLocalBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is index_bar, refreshLayout, rv_list, tv_index_overlay. With both rv_list and
    // tv_index_overlay missing, the error names rv_list.
    missingId: {
      id = R.id.index_bar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_index_overlay;
      TextView tvIndexOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexOverlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentContactLocalBinding((FrameLayout) rootView, indexBar, refreshLayout,
          rvList, tvIndexOverlay);
    }
    // Produces a name of the form package:id/entry. It throws Resources.NotFoundException for an
    // ID the resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
