/*
 * Both inflate overloads create the view and pass it to bind. bind looks up ll_import, ll_local
 * and ll_scan in that order under the root, and only then calls the private constructor, so an
 * instance exists only when all three views were found.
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
 * Holds the views of R.layout.activity_add_contact_list; the root is a LinearLayout.
 * Every field is required: bind throws NullPointerException naming the first missing view.
 */
public final class ActivityAddContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llImport;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final LinearLayout llScan;

  private ActivityAddContactListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llImport, @NonNull LinearLayout llLocal, @NonNull LinearLayout llScan) {
    this.rootView = rootView;
    this.llImport = llImport;
    this.llLocal = llLocal;
    this.llScan = llScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent still shapes the root's layout params, then added
    // by hand; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_add_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, and the
    // code after the block turns that id into the message.
    missingId: {
      id = R.id.ll_import;
      LinearLayout llImport = ViewBindings.findChildViewById(rootView, id);
      if (llImport == null) {
        break missingId;
      }

      id = R.id.ll_local;
      LinearLayout llLocal = ViewBindings.findChildViewById(rootView, id);
      if (llLocal == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      return new ActivityAddContactListBinding((LinearLayout) rootView, llImport, llLocal, llScan);
    }
    // If ll_local is missing, ll_import was found first, so the exception names ll_local in the
    // form package:id/ll_local.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
