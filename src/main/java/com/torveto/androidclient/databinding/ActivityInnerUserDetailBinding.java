/*
 * Holds typed references to the views of R.layout.activity_inner_user_detail, so callers use
 * fields instead of repeated id lookups. Callers get an instance in one of two ways: inflate
 * builds the layout and passes its root to bind, or bind is called on a root view they already
 * have. bind looks up all eleven required child ids in a fixed order. It builds the object only
 * when every one is found; otherwise it throws, naming the first missing id. After construction
 * every field is final, and getRoot returns the top-level ConstraintLayout for the caller to place
 * on screen.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.torveto.androidclient.R;
import com.torveto.androidclient.view.HeadView;
import com.torveto.androidclient.view.TopBar;

public final class ActivityInnerUserDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCall;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final HeadView ivHead;

  @NonNull
  public final LinearLayout llExtens;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final TextView tvExten;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final View v;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityInnerUserDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCall, @NonNull ConstraintLayout cl, @NonNull HeadView ivHead,
      @NonNull LinearLayout llExtens, @NonNull TabLayout tab, @NonNull TopBar topbar,
      @NonNull TextView tvExten, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull View v, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.cl = cl;
    this.ivHead = ivHead;
    this.llExtens = llExtens;
    this.tab = tab;
    this.topbar = topbar;
    this.tvExten = tvExten;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.v = v;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInnerUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInnerUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the root's layout attributes be
    // resolved against it, and the call returns the inflated root rather than the parent, which is
    // what bind needs. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_inner_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInnerUserDetailBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. After a break it therefore names the missing view:
    // if tv_name is absent, btn_call through tv_exten succeed and the exception reports tv_name.
    int id;
    missingId: {
      id = R.id.btn_call;
      MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv_head;
      HeadView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_extens;
      LinearLayout llExtens = ViewBindings.findChildViewById(rootView, id);
      if (llExtens == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.topbar;
      TopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_exten;
      TextView tvExten = ViewBindings.findChildViewById(rootView, id);
      if (tvExten == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new ActivityInnerUserDetailBinding((ConstraintLayout) rootView, btnCall, cl, ivHead,
          llExtens, tab, topbar, tvExten, tvName, tvPhone, v, vp);
    }
    // Converts the numeric id to its resource name, in package:type/entry form, so the message is
    // readable. The label missingId and this local share a name but sit in separate Java
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
