/*
 * Gives typed access to a record list layout with a FrameLayout root: a SwipeRefreshLayout and a
 * RecyclerView. The inflate overloads create the tree and hand it to bind. bind requires both
 * views and throws with the resource name of the first one missing.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

/**
 * Holds the views of R.layout.fragment_contact_detail_record; the root is a FrameLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class FragmentContactDetailRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot narrowed to FrameLayout. The cast in bind enforces that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvList;

  private FragmentContactDetailRecordBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout refreshView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactDetailRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_* attributes give no LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactDetailRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here, not by the inflater. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_detail_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactDetailRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches below the root, so rv_list is found whether or not it sits inside
      // refresh_view. Only its presence is checked, not where it is placed.
      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentContactDetailRecordBinding((FrameLayout) rootView, refreshView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
