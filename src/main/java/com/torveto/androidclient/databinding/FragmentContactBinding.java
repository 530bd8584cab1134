/*
 * Gives typed access to the contact screen layout: a search field, a TabLayout and a ViewPager2.
 * Both inflate paths end in bind. bind fetches the three views in order and returns a binding only
 * if all exist, so code that links the tabs to the pager can rely on both fields being non-null.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torveto.androidclient.R;

/**
 * Holds the views of R.layout.fragment_contact; the root is a LinearLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 vp;

  private FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull TabLayout tab, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tab = tab;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from its XML until it joins a container,
    // for example through a fragment's view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. With attachToParent true the root is added afterwards,
    // which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If et_search and vp are both absent, the break at
    // et_search reports only that one.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed in is not a LinearLayout.
      return new FragmentContactBinding((LinearLayout) rootView, etSearch, tab, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
