/*
 * Turns the fragment_contact_user_info layout into an object holding typed references to its
 * NestedScrollView root, three MaterialButtons and two RecyclerViews. Both inflate overloads end
 * in bind. bind looks each required id up under the root in a fixed order, then either builds the
 * binding or throws, naming the first id it could not find. Only bind calls the private
 * constructor, after every lookup has succeeded, so a binding never holds a null view.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torveto.androidclient.R;

public final class FragmentContactUserInfoBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as its layout root type and returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnAddExist;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnNew;

  @NonNull
  public final RecyclerView rvInfos;

  @NonNull
  public final RecyclerView rvPhones;

  private FragmentContactUserInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnAddExist, @NonNull MaterialButton btnEdit,
      @NonNull MaterialButton btnNew, @NonNull RecyclerView rvInfos, @NonNull RecyclerView rvPhones) {
    this.rootView = rootView;
    this.btnAddExist = btnAddExist;
    this.btnEdit = btnEdit;
    this.btnNew = btnNew;
    this.rvInfos = rvInfos;
    this.rvPhones = rvPhones;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent. A parent, when given, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_contact_user_info, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_add_exist;
      MaterialButton btnAddExist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddExist == null) {
        break missingId;
      }

      // Example: if btn_add_exist is found but btn_edit is not, id still holds R.id.btn_edit at
      // the break, so the exception names btn_edit.
      id = R.id.btn_edit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_new;
      MaterialButton btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.rv_infos;
      RecyclerView rvInfos = ViewBindings.findChildViewById(rootView, id);
      if (rvInfos == null) {
        break missingId;
      }

      id = R.id.rv_phones;
      RecyclerView rvPhones = ViewBindings.findChildViewById(rootView, id);
      if (rvPhones == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentContactUserInfoBinding((NestedScrollView) rootView, btnAddExist, btnEdit,
          btnNew, rvInfos, rvPhones);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
