/*
 * The layout has a HeadView, TabLayout, TopBar, TextView and ViewPager2 under a ConstraintLayout.
 * Both inflate forms end in bind, which resolves iv_head, tab, topbar, tv_name and vp in that
 * order and builds the binding only once all five exist.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torveto.androidclient.R;
import com.torveto.androidclient.view.HeadView;
import com.torveto.androidclient.view.TopBar;

/**
 * Holds the views of R.layout.activity_contact_user_detail; the root is a ConstraintLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class ActivityContactUserDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadView ivHead;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private, so a binding can only be made by bind, with all five views present.
   */
  private ActivityContactUserDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadView ivHead, @NonNull TabLayout tab, @NonNull TopBar topbar,
      @NonNull TextView tvName, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tab = tab;
    this.topbar = topbar;
    this.tvName = tvName;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand after inflating so bind gets the inflated root, since inflating with attach
    // set would return the parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_contact_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUserDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of the block with id left at that view's id.
    missingId: {
      id = R.id.iv_head;
      HeadView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.topbar;
      TopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root type is different fails here
      // with ClassCastException.
      return new ActivityContactUserDetailBinding((ConstraintLayout) rootView, ivHead, tab, topbar,
          tvName, vp);
    }
    // When tab and vp are both missing, only tab is named, as package:id/tab, because the search
    // stops at the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
