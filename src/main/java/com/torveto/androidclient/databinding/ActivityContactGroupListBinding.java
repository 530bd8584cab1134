/*
 * The layout has two RecyclerViews and a TopBar under a LinearLayout root. inflate hands the new
 * view to bind, which resolves rv_group_list, rv_user_list and topbar in that order before
 * building the binding.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;
import com.torveto.androidclient.view.TopBar;

/**
 * Holds the views of R.layout.activity_contact_group_list; the root is a LinearLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class ActivityContactGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final TopBar topbar;

  /**
   * Only bind calls this, with every view already found.
   */
  private ActivityContactGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGroupList, @NonNull RecyclerView rvUserList, @NonNull TopBar topbar) {
    this.rootView = rootView;
    this.rvGroupList = rvGroupList;
    this.rvUserList = rvUserList;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root is attached after inflation so bind
    // receives the root rather than the parent, and a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_contact_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactGroupListBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves the block with id set to the lookup that failed. A successful run
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.rv_group_list;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.rv_user_list;
      RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.topbar;
      TopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActivityContactGroupListBinding((LinearLayout) rootView, rvGroupList, rvUserList,
          topbar);
    }
    // With topbar missing, the message ends in id/topbar, with the name resolved through the root
    // view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
