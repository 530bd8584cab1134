package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

/**
 * Binds the view_topbar layout by inflating it directly into a required parent and then binding
 * that parent. The root of the result is therefore the container the caller supplied. bind needs
 * two children by id and throws a NullPointerException naming whichever is missing first.
 */
public final class ViewTopbarBinding implements ViewBinding {
  /**
   * The container given to inflate, or any view passed to bind. It is kept uncast as a View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private ViewTopbarBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Always attaches, so the parent gains the layout's children before bind searches it.
   */
  @NonNull
  public static ViewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at run time, since the @NonNull annotation alone does not stop a null argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_topbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTopbarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a failure names it.
    int id;
    // iv_back is checked first, so if both views are missing, only iv_back is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewTopbarBinding(rootView, ivBack, tvTitle);
    }
    // A missing tv_title gives a message ending in ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
