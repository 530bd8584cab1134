/*
 * Binds the item_call layout, a ConstraintLayout whose required children are a Group, a dial
 * ImageView, two TextViews and a MaterialCardView. inflate produces the tree, and bind resolves
 * the five IDs in a fixed order. The binding is built only when every one is found; otherwise bind
 * throws with the resource name of the first missing ID.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torveto.androidclient.R;

public final class ItemCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group has no content of its own; setting its visibility applies to each
   * view it references in the layout.
   */
  @NonNull
  public final Group groupNumber;

  @NonNull
  public final ImageView ivDial;

  @NonNull
  public final TextView tvLetters;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final MaterialCardView vBg;

  private ItemCallBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupNumber,
      @NonNull ImageView ivDial, @NonNull TextView tvLetters, @NonNull TextView tvNumber,
      @NonNull MaterialCardView vBg) {
    this.rootView = rootView;
    this.groupNumber = groupNumber;
    this.ivDial = ivDial;
    this.tvLetters = tvLetters;
    this.tvNumber = tvNumber;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the parent only shapes the layout params. The row is attached by the
    // addView that follows, when asked.
    View root = inflater.inflate(R.layout.item_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its ID and report it.
    int id;
    // Lookup order is group_number, iv_dial, tv_letters, tv_number, v_bg. If tv_letters and v_bg
    // are both absent, id is R.id.tv_letters at the break, and that is the name reported.
    missingId: {
      id = R.id.group_number;
      Group groupNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupNumber == null) {
        break missingId;
      }

      id = R.id.iv_dial;
      ImageView ivDial = ViewBindings.findChildViewById(rootView, id);
      if (ivDial == null) {
        break missingId;
      }

      id = R.id.tv_letters;
      TextView tvLetters = ViewBindings.findChildViewById(rootView, id);
      if (tvLetters == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.v_bg;
      MaterialCardView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout.
      return new ItemCallBinding((ConstraintLayout) rootView, groupNumber, ivDial, tvLetters,
          tvNumber, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
