/*
 * Binds the message_notif_item layout: an arrow icon, a logo image, a badge and a title inside a
 * RelativeLayout. inflate turns the layout into views and calls bind on the root. bind checks the
 * four ids one after another and returns an instance only when each is present. Otherwise it
 * throws a NullPointerException naming the first absent id.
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

public final class MessageNotifItemBinding implements ViewBinding {
  /**
   * Root of the row and the value of getRoot. It must be a RelativeLayout because bind casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView idLogoimage;

  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final TextView titleText;

  /**
   * Called only by bind, once all four views are known to be non-null.
   */
  private MessageNotifItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull ImageView idLogoimage, @NonNull TextView notificationBadge,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.idLogoimage = idLogoimage;
    this.notificationBadge = notificationBadge;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the full overload with a null parent and attachToParent false.
   */
  @NonNull
  public static MessageNotifItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to size the root, and attaching happens through addView afterwards.
   * That step needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static MessageNotifItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_notif_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNotifItemBinding bind(@NonNull View rootView) {
    // Records the id currently being searched, which is the one reported when a lookup fails.
    int id;
    // The lookups run in the order arrowIcon, id_logoimage, notificationBadge, titleText. A gap in
    // the layout is reported by the first of these that is missing.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.id_logoimage;
      ImageView idLogoimage = ViewBindings.findChildViewById(rootView, id);
      if (idLogoimage == null) {
        break missingId;
      }

      id = R.id.notificationBadge;
      TextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MessageNotifItemBinding((RelativeLayout) rootView, arrowIcon, idLogoimage,
          notificationBadge, titleText);
    }
    // For example, a missing arrowIcon gives a message ending in ":id/arrowIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
