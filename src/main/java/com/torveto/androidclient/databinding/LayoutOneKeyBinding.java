/*
 * Binds the layout_one_key layout to a checkbox, a button and a title TextView held under a
 * RelativeLayout root. inflate creates the tree and passes it to bind, which resolves the three
 * children in order. The instance is built only when all three exist; otherwise bind throws with
 * the first missing id.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class LayoutOneKeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeOneKeyCheckbox;

  @NonNull
  public final AppCompatButton btnOther;

  @NonNull
  public final TextView titleText;

  private LayoutOneKeyBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreeOneKeyCheckbox, @NonNull AppCompatButton btnOther,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agreeOneKeyCheckbox = agreeOneKeyCheckbox;
    this.btnOther = btnOther;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no container layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attach stays false so the root is returned, and the
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_one_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOneKeyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Order is agreeOneKeyCheckbox, then btn_other, then titleText, so a layout missing both the
      // button and the title reports btn_other.
      id = R.id.agreeOneKeyCheckbox;
      CheckBox agreeOneKeyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeOneKeyCheckbox == null) {
        break missingId;
      }

      id = R.id.btn_other;
      // The lookup result is assigned as an AppCompatButton; a view with this id of another type
      // fails with ClassCastException.
      AppCompatButton btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new LayoutOneKeyBinding((RelativeLayout) rootView, agreeOneKeyCheckbox, btnOther,
          titleText);
    }
    // Example: when agreeOneKeyCheckbox and btn_other are found but titleText is not, id holds
    // R.id.titleText and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
