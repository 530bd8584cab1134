/*
 * Gives typed access to the three row containers of the help screen layout, so callers do not need
 * to look each one up. The two-argument inflate builds the view tree and passes it to bind. bind
 * looks up each required child in a fixed order and builds the instance only after all of them are
 * found. The fields are final, so a binding stays tied to the one tree it was made from.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

/**
 * Holds the views of R.layout.activity_help; the root is a LinearLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class ActivityHelpBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed to LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llIntroduce;

  @NonNull
  public final LinearLayout llNew;

  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llIntroduce, @NonNull LinearLayout llNew) {
    this.rootView = rootView;
    this.llFeedback = llFeedback;
    this.llIntroduce = llIntroduce;
    this.llNew = llNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the root's layout_* attributes produce no LayoutParams until the
    // root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies LayoutParams. When
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the constructor call while id still holds
    // the ID that failed. ll_feedback is checked first, so if both it and ll_new are absent, only
    // ll_feedback is reported.
    missingId: {
      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_introduce;
      LinearLayout llIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (llIntroduce == null) {
        break missingId;
      }

      id = R.id.ll_new;
      LinearLayout llNew = ViewBindings.findChildViewById(rootView, id);
      if (llNew == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new ActivityHelpBinding((LinearLayout) rootView, llFeedback, llIntroduce, llNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
