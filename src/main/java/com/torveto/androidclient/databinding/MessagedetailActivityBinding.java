/*
 * Gives typed access to the messagedetail_activity layout: two image views, a text view, an input
 * field and a list. inflate builds the tree and bind resolves the five children by id before
 * building the object. A missing child ends the lookup at once with a NullPointerException that
 * carries its resource name. The outermost view is expected to be a LinearLayout, and getRoot
 * returns it.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class MessagedetailActivityBinding implements ViewBinding {
  /**
   * Outermost view, cast to LinearLayout in bind. A layout with a different top element fails that
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView ivName;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so a binding exists only once bind has found every view.
   */
  private MessagedetailActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ImageView ivMore, @NonNull TextView ivName, @NonNull EditText messageInput,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivMore = ivMore;
    this.ivName = ivName;
    this.messageInput = messageInput;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static MessagedetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives the parent but never attaches. The explicit addView here does the
   * attaching, and with a null parent and true flag that call fails.
   */
  @NonNull
  public static MessagedetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.messagedetail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagedetailActivityBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that the failure branch can name it.
    int id;
    // Breaking from this block on the first null skips the constructor. Reaching the return means
    // all five views were found.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_name;
      TextView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MessagedetailActivityBinding((LinearLayout) rootView, ivEdit, ivMore, ivName,
          messageInput, recyclerView);
    }
    // If messageInput is missing, id is R.id.messageInput at this point and the message ends with
    // ":id/messageInput".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
