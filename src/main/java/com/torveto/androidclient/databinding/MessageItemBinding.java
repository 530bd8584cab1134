/*
 * Binds the views of the message_item layout, a RelativeLayout row with a date, a logo image, a
 * badge, a preview and a title. inflate builds the tree and passes its root to bind. bind finds
 * the five children by id, in field order, and throws on the first one that is missing. The
 * resulting object only exposes references and holds no other state.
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

public final class MessageItemBinding implements ViewBinding {
  /**
   * Outermost view of the layout. The cast in bind means it has to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView idLogoimage;

  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private MessageItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateText,
      @NonNull ImageView idLogoimage, @NonNull TextView notificationBadge,
      @NonNull TextView previewText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.idLogoimage = idLogoimage;
    this.notificationBadge = notificationBadge;
    this.previewText = previewText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and addView is called here only on request. A null
   * parent with attachToParent set to true fails at that addView call.
   */
  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path below reports the id that failed.
    int id;
    // A null result breaks to the code after this block, and only a full set of five views reaches
    // the constructor.
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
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

      id = R.id.previewText;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MessageItemBinding((RelativeLayout) rootView, dateText, idLogoimage,
          notificationBadge, previewText, titleText);
    }
    // If dateText is absent, id still holds R.id.dateText, so the exception text ends with
    // ":id/dateText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
