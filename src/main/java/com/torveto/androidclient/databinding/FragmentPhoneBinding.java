/*
 * Turns the fragment_phone layout into an object with typed references to its ConstraintLayout
 * root and twelve descendants. Among them are an EditText, a RadioGroup with two RadioButtons, a
 * SwipeRefreshLayout, a NestedScrollView and two RecyclerViews. Both inflate overloads pass the
 * inflated root to bind. bind looks the twelve ids up in field order and either builds the binding
 * or throws, naming the first missing id. The constructor is private and reached only after all
 * lookups succeed, so no field is ever null.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class FragmentPhoneBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a ConstraintLayout for getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivMakeCall;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbUnbound;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RadioGroup rgTab;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvContact;

  private FragmentPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout fl, @NonNull ImageView ivMakeCall, @NonNull RadioButton rbAll,
      @NonNull RadioButton rbUnbound, @NonNull SwipeRefreshLayout refreshView,
      @NonNull RadioGroup rgTab, @NonNull RecyclerView rvContact, @NonNull RecyclerView rvList,
      @NonNull NestedScrollView scrollView, @NonNull TextView tv1, @NonNull TextView tvContact) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fl = fl;
    this.ivMakeCall = ivMakeCall;
    this.rbAll = rbAll;
    this.rbUnbound = rbUnbound;
    this.refreshView = refreshView;
    this.rgTab = rgTab;
    this.rvContact = rvContact;
    this.rvList = rvList;
    this.scrollView = scrollView;
    this.tv1 = tv1;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root itself, with parent used
    // only for its layout params.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: a layout lacking only scroll_view passes nine lookups, breaks at scroll_view, and
      // the exception names scroll_view; tv_1 and tv_contact are never looked up.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_make_call;
      ImageView ivMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeCall == null) {
        break missingId;
      }

      id = R.id.rb_all;
      // The declared type acts as a cast on the generic lookup result, so a view with this id that
      // is not a RadioButton throws ClassCastException.
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_unbound;
      RadioButton rbUnbound = ViewBindings.findChildViewById(rootView, id);
      if (rbUnbound == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rg_tab;
      RadioGroup rgTab = ViewBindings.findChildViewById(rootView, id);
      if (rgTab == null) {
        break missingId;
      }

      id = R.id.rv_contact;
      RecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // Reached only with all twelve views found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentPhoneBinding((ConstraintLayout) rootView, etSearch, fl, ivMakeCall, rbAll,
          rbUnbound, refreshView, rgTab, rvContact, rvList, scrollView, tv1, tvContact);
    }
    // Converts the numeric id to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
