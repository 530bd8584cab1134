/*
 * Binds the ten required views of R.layout.activity_protocol, five TextViews and five
 * LinearLayouts, under a LinearLayout root. inflate builds the layout and passes its root to bind,
 * attaching it to a parent only when asked. bind resolves each id in a fixed order and throws a
 * NullPointerException naming the first one that is absent, so a partly bound instance never
 * exists. getRoot gives back the root for the caller to display.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torveto.androidclient.R;

public final class ActivityProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idCell1;

  @NonNull
  public final TextView idCell2;

  @NonNull
  public final TextView idCell3;

  @NonNull
  public final TextView idCell4;

  @NonNull
  public final TextView idCell5;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llPersonalCollect;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llPrivacyBrief;

  @NonNull
  public final LinearLayout llUserAgreement;

  /**
   * Private, so only bind constructs instances, and only after all ten lookups are confirmed
   * non-null.
   */
  private ActivityProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView idCell1,
      @NonNull TextView idCell2, @NonNull TextView idCell3, @NonNull TextView idCell4,
      @NonNull TextView idCell5, @NonNull LinearLayout llOther,
      @NonNull LinearLayout llPersonalCollect, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llPrivacyBrief, @NonNull LinearLayout llUserAgreement) {
    this.rootView = rootView;
    this.idCell1 = idCell1;
    this.idCell2 = idCell2;
    this.idCell3 = idCell3;
    this.idCell4 = idCell4;
    this.idCell5 = idCell5;
    this.llOther = llOther;
    this.llPersonalCollect = llPersonalCollect;
    this.llPrivacy = llPrivacy;
    this.llPrivacyBrief = llPrivacyBrief;
    this.llUserAgreement = llUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so bind receives the inflated root rather than the parent. The
    // manual addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocolBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it holds the failing id. If
    // ll_privacy is missing, id_cell1 through ll_personal_collect succeed and the exception names
    // ll_privacy.
    int id;
    missingId: {
      id = R.id.id_cell1;
      TextView idCell1 = ViewBindings.findChildViewById(rootView, id);
      if (idCell1 == null) {
        break missingId;
      }

      id = R.id.id_cell2;
      TextView idCell2 = ViewBindings.findChildViewById(rootView, id);
      if (idCell2 == null) {
        break missingId;
      }

      id = R.id.id_cell3;
      TextView idCell3 = ViewBindings.findChildViewById(rootView, id);
      if (idCell3 == null) {
        break missingId;
      }

      id = R.id.id_cell4;
      TextView idCell4 = ViewBindings.findChildViewById(rootView, id);
      if (idCell4 == null) {
        break missingId;
      }

      id = R.id.id_cell5;
      TextView idCell5 = ViewBindings.findChildViewById(rootView, id);
      if (idCell5 == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_personal_collect;
      LinearLayout llPersonalCollect = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalCollect == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_privacy_brief;
      LinearLayout llPrivacyBrief = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyBrief == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every field is non-null.
      return new ActivityProtocolBinding((LinearLayout) rootView, idCell1, idCell2, idCell3,
          idCell4, idCell5, llOther, llPersonalCollect, llPrivacy, llPrivacyBrief,
          llUserAgreement);
    }
    // Resolves the failing id to its resource name through the root view's Resources, so the
    // exception message shows the id's name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
