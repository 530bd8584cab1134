/*
 * Turns the fragment_min2e layout into an object holding typed references to its ConstraintLayout
 * root and fifteen child views: two MaterialButtons, a nested ConstraintLayout, three image views,
 * four LinearLayouts and five TextViews. Both inflate overloads end in bind. bind looks the
 * fifteen ids up under the root in the same order as the fields and returns a binding only when
 * all are present; otherwise it throws, naming the first id not found. The constructor is private
 * and runs only after every lookup succeeds, so no field of a binding is ever null.
 * FragmentMineBinding binds the same fifteen ids in the same order against the fragment_mine
 * layout.
 */
package com.torveto.androidclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.torveto.androidclient.R;

public final class FragmentMin2eBinding implements ViewBinding {
  /**
   * Kept as the layout root type so getRoot returns a ConstraintLayout without a cast by the
   * caller.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNameCard;

  @NonNull
  public final MaterialButton btnStatus;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final ImageView compIcon;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ShapeableImageView ivProfileImage;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llDev;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvOrgId;

  @NonNull
  public final TextView tvUicId;

  @NonNull
  public final TextView tvUserName;

  private FragmentMin2eBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNameCard, @NonNull MaterialButton btnStatus,
      @NonNull ConstraintLayout clUser, @NonNull ImageView compIcon, @NonNull ImageView ivChange,
      @NonNull ShapeableImageView ivProfileImage, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llDev, @NonNull LinearLayout llHelp, @NonNull LinearLayout llSetting,
      @NonNull TextView tvAccountNumber, @NonNull TextView tvGroupName, @NonNull TextView tvOrgId,
      @NonNull TextView tvUicId, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnNameCard = btnNameCard;
    this.btnStatus = btnStatus;
    this.clUser = clUser;
    this.compIcon = compIcon;
    this.ivChange = ivChange;
    this.ivProfileImage = ivProfileImage;
    this.llAbout = llAbout;
    this.llDev = llDev;
    this.llHelp = llHelp;
    this.llSetting = llSetting;
    this.tvAccountNumber = tvAccountNumber;
    this.tvGroupName = tvGroupName;
    this.tvOrgId = tvOrgId;
    this.tvUicId = tvUicId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMin2eBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated root has no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMin2eBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent. The
    // parent, if any, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_min2e, parent, false);
    // Attaching is done by hand here; a true flag with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMin2eBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Order matters for the error: with btn_name_card present but both btn_status and ll_dev
      // absent, the break happens at btn_status, so only that id is reported.
      id = R.id.btn_name_card;
      MaterialButton btnNameCard = ViewBindings.findChildViewById(rootView, id);
      if (btnNameCard == null) {
        break missingId;
      }

      id = R.id.btn_status;
      MaterialButton btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.cl_user;
      // The lookup result is typed by the variable it is assigned to, so a view with this id but
      // of another class throws ClassCastException.
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.comp_icon;
      ImageView compIcon = ViewBindings.findChildViewById(rootView, id);
      if (compIcon == null) {
        break missingId;
      }

      id = R.id.iv_change;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ShapeableImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_dev;
      LinearLayout llDev = ViewBindings.findChildViewById(rootView, id);
      if (llDev == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      TextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_org_id;
      TextView tvOrgId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgId == null) {
        break missingId;
      }

      id = R.id.tv_uic_id;
      TextView tvUicId = ViewBindings.findChildViewById(rootView, id);
      if (tvUicId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentMin2eBinding((ConstraintLayout) rootView, btnNameCard, btnStatus, clUser,
          compIcon, ivChange, ivProfileImage, llAbout, llDev, llHelp, llSetting, tvAccountNumber,
          tvGroupName, tvOrgId, tvUicId, tvUserName);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
