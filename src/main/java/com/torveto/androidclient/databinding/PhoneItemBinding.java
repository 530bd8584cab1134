/*
 * Binds the phone_item layout, a RelativeLayout with three image views and three text views.
 * inflate produces the tree and passes its root to bind. bind looks up the six ids in a fixed
 * order and throws a NullPointerException naming the first one absent. Only a complete set of
 * views produces an instance, and its fields never change after that.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class PhoneItemBinding implements ViewBinding {
  /**
   * Root of the row. bind casts it to RelativeLayout, so the layout must start with one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idCallimage;

  @NonNull
  public final ImageView idCalltype;

  @NonNull
  public final TextView idInfo;

  @NonNull
  public final ImageView idLogoimage;

  @NonNull
  public final TextView idName;

  @NonNull
  public final TextView idTime;

  /**
   * Only bind calls this, after confirming that none of the six views is null.
   */
  private PhoneItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idCallimage,
      @NonNull ImageView idCalltype, @NonNull TextView idInfo, @NonNull ImageView idLogoimage,
      @NonNull TextView idName, @NonNull TextView idTime) {
    this.rootView = rootView;
    this.idCallimage = idCallimage;
    this.idCalltype = idCalltype;
    this.idInfo = idInfo;
    this.idLogoimage = idLogoimage;
    this.idName = idName;
    this.idTime = idTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that neither gives a parent nor attaches.
   */
  @NonNull
  public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, and attaching is a separate addView call.
   * That call needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it names the failing id when the block is left early.
    int id;
    // Order of lookup is id_callimage, id_calltype, id_info, id_logoimage, id_name, id_time. The
    // first missing one is the one reported, even if later ones are absent too.
    missingId: {
      id = R.id.id_callimage;
      ImageView idCallimage = ViewBindings.findChildViewById(rootView, id);
      if (idCallimage == null) {
        break missingId;
      }

      id = R.id.id_calltype;
      ImageView idCalltype = ViewBindings.findChildViewById(rootView, id);
      if (idCalltype == null) {
        break missingId;
      }

      id = R.id.id_info;
      TextView idInfo = ViewBindings.findChildViewById(rootView, id);
      if (idInfo == null) {
        break missingId;
      }

      id = R.id.id_logoimage;
      ImageView idLogoimage = ViewBindings.findChildViewById(rootView, id);
      if (idLogoimage == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView idName = ViewBindings.findChildViewById(rootView, id);
      if (idName == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView idTime = ViewBindings.findChildViewById(rootView, id);
      if (idTime == null) {
        break missingId;
      }

      return new PhoneItemBinding((RelativeLayout) rootView, idCallimage, idCalltype, idInfo,
          idLogoimage, idName, idTime);
    }
    // For example, without id_time every earlier lookup passes and the message ends with
    // ":id/id_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
