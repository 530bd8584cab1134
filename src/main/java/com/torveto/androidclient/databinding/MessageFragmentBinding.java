/*
 * Holds typed references to the views of the message_fragment layout, so callers do not repeat id
 * lookups. Both inflate overloads build the view tree and hand its root to bind. bind looks up
 * eight child views by id in a fixed order and builds an instance only when all of them are found.
 * The first missing id stops the search and throws a NullPointerException that names that
 * resource. Every field is final, so the references stay tied to the one tree they were found in.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class MessageFragmentBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, returned by getRoot. bind casts it to FrameLayout, so the
   * layout's outermost element must be a FrameLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonEmpty;

  @NonNull
  public final FrameLayout buttonEmptylist;

  @NonNull
  public final FrameLayout buttonSearch;

  @NonNull
  public final FrameLayout buttonText;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textShow;

  @NonNull
  public final EditText title;

  /**
   * Private, so instances come only from bind, which has already checked every view for null
   * before calling here.
   */
  private MessageFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonEmpty,
      @NonNull FrameLayout buttonEmptylist, @NonNull FrameLayout buttonSearch,
      @NonNull FrameLayout buttonText, @NonNull ImageView ivSearch,
      @NonNull RecyclerView recyclerView, @NonNull TextView textShow, @NonNull EditText title) {
    this.rootView = rootView;
    this.buttonEmpty = buttonEmpty;
    this.buttonEmptylist = buttonEmptylist;
    this.buttonSearch = buttonSearch;
    this.buttonText = buttonText;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.textShow = textShow;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params come from it, and attaching
   * is then done by hand. Passing true for attachToParent therefore needs a non-null parent, since
   * addView is called on it.
   */
  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it still names the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this labelled block, which skips the constructor and falls
    // through to the throw. The return inside runs only when all eight lookups succeed.
    missingId: {
      id = R.id.button_empty;
      FrameLayout buttonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmpty == null) {
        break missingId;
      }

      id = R.id.button_emptylist;
      FrameLayout buttonEmptylist = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmptylist == null) {
        break missingId;
      }

      id = R.id.button_search;
      FrameLayout buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.button_text;
      FrameLayout buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_show;
      TextView textShow = ViewBindings.findChildViewById(rootView, id);
      if (textShow == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MessageFragmentBinding((FrameLayout) rootView, buttonEmpty, buttonEmptylist,
          buttonSearch, buttonText, ivSearch, recyclerView, textShow, title);
    }
    // getResourceName gives the full resource name. For example, if button_search is absent, the
    // message ends with ":id/button_search" after the package part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
