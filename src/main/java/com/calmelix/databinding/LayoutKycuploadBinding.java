/*
 * Holds typed references to the views of the layout_kycupload layout, whose root is a ScrollView,
 * so callers reach each child through a public final field instead of looking it up by id. Both
 * inflate overloads inflate the layout unattached, add it to the given parent if asked, and pass
 * the root to bind. bind looks up the seventeen required children by id in a fixed order and
 * builds the object only when every one is found; otherwise it throws, naming the first id it
 * could not find. Each field is set once in the private constructor, so a binding always refers to
 * one view tree.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;
import com.google.android.material.textfield.TextInputEditText;

public final class LayoutKycuploadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ScrollView because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteMember;

  @NonNull
  public final LinearLayout memberLayou;

  @NonNull
  public final ImageView proofAadhaarcardImage;

  @NonNull
  public final TextInputEditText proofAadhaarcardNo;

  @NonNull
  public final ImageView proofAadhaarcardbackImage;

  @NonNull
  public final ImageView proofDrivingImage;

  @NonNull
  public final TextInputEditText proofDrivingNo;

  @NonNull
  public final ImageView proofElectionImage;

  @NonNull
  public final TextInputEditText proofElectionNo;

  @NonNull
  public final ImageView proofGstImage;

  @NonNull
  public final TextInputEditText proofGstNo;

  @NonNull
  public final ImageView proofPancardImage;

  @NonNull
  public final TextInputEditText proofPancardNo;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rdbRTL;

  @NonNull
  public final RadioButton rdbSelf;

  @NonNull
  public final Button submitBtn;

  /**
   * Private, so bind is the only way to build an instance, and every field has already passed a
   * null check when the object exists.
   */
  private LayoutKycuploadBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView autoCompleteMember, @NonNull LinearLayout memberLayou,
      @NonNull ImageView proofAadhaarcardImage, @NonNull TextInputEditText proofAadhaarcardNo,
      @NonNull ImageView proofAadhaarcardbackImage, @NonNull ImageView proofDrivingImage,
      @NonNull TextInputEditText proofDrivingNo, @NonNull ImageView proofElectionImage,
      @NonNull TextInputEditText proofElectionNo, @NonNull ImageView proofGstImage,
      @NonNull TextInputEditText proofGstNo, @NonNull ImageView proofPancardImage,
      @NonNull TextInputEditText proofPancardNo, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rdbRTL, @NonNull RadioButton rdbSelf, @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.autoCompleteMember = autoCompleteMember;
    this.memberLayou = memberLayou;
    this.proofAadhaarcardImage = proofAadhaarcardImage;
    this.proofAadhaarcardNo = proofAadhaarcardNo;
    this.proofAadhaarcardbackImage = proofAadhaarcardbackImage;
    this.proofDrivingImage = proofDrivingImage;
    this.proofDrivingNo = proofDrivingNo;
    this.proofElectionImage = proofElectionImage;
    this.proofElectionNo = proofElectionNo;
    this.proofGstImage = proofGstImage;
    this.proofGstNo = proofGstNo;
    this.proofPancardImage = proofPancardImage;
    this.proofPancardNo = proofPancardNo;
    this.radioGroup = radioGroup;
    this.rdbRTL = rdbRTL;
    this.rdbSelf = rdbSelf;
    this.submitBtn = submitBtn;
  }

  /**
   * Returns the ScrollView root, which a caller passes to setContentView or adds to a container
   * when inflate was not asked to attach it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from one
   * and is not added anywhere.
   */
  @NonNull
  public static LayoutKycuploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKycuploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; a non-null parent still supplies the root's layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_kycupload, parent, false);
    // parent may be null only when attachToParent is false; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of layout_kycupload: the lookups search the views below rootView, and the
   * final cast throws ClassCastException if rootView is not a ScrollView.
   */
  @NonNull
  public static LayoutKycuploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block is left either by returning a finished binding or by a break; the code
    // after it runs only on a break, when id holds the id of the view just found missing.
    missingId: {
      id = R.id.autoCompleteMember;
      AutoCompleteTextView autoCompleteMember = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteMember == null) {
        break missingId;
      }

      // Lookups run in field order, so the reported id is the first missing one; if memberLayou
      // and submitBtn are both absent, the block breaks here with id = R.id.memberLayou and
      // submitBtn is never searched for.
      id = R.id.memberLayou;
      LinearLayout memberLayou = ViewBindings.findChildViewById(rootView, id);
      if (memberLayou == null) {
        break missingId;
      }

      id = R.id.proof_aadhaarcard_image;
      ImageView proofAadhaarcardImage = ViewBindings.findChildViewById(rootView, id);
      if (proofAadhaarcardImage == null) {
        break missingId;
      }

      // The result is assigned as TextInputEditText, so a view with this id of another class fails
      // with ClassCastException rather than with the missing-view error.
      id = R.id.proof_aadhaarcard_no;
      TextInputEditText proofAadhaarcardNo = ViewBindings.findChildViewById(rootView, id);
      if (proofAadhaarcardNo == null) {
        break missingId;
      }

      id = R.id.proof_aadhaarcardback_image;
      ImageView proofAadhaarcardbackImage = ViewBindings.findChildViewById(rootView, id);
      if (proofAadhaarcardbackImage == null) {
        break missingId;
      }

      id = R.id.proof_driving_image;
      ImageView proofDrivingImage = ViewBindings.findChildViewById(rootView, id);
      if (proofDrivingImage == null) {
        break missingId;
      }

      id = R.id.proof_driving_no;
      TextInputEditText proofDrivingNo = ViewBindings.findChildViewById(rootView, id);
      if (proofDrivingNo == null) {
        break missingId;
      }

      id = R.id.proof_election_image;
      ImageView proofElectionImage = ViewBindings.findChildViewById(rootView, id);
      if (proofElectionImage == null) {
        break missingId;
      }

      id = R.id.proof_election_no;
      TextInputEditText proofElectionNo = ViewBindings.findChildViewById(rootView, id);
      if (proofElectionNo == null) {
        break missingId;
      }

      id = R.id.proof_gst_image;
      ImageView proofGstImage = ViewBindings.findChildViewById(rootView, id);
      if (proofGstImage == null) {
        break missingId;
      }

      id = R.id.proof_gst_no;
      TextInputEditText proofGstNo = ViewBindings.findChildViewById(rootView, id);
      if (proofGstNo == null) {
        break missingId;
      }

      id = R.id.proof_pancard_image;
      ImageView proofPancardImage = ViewBindings.findChildViewById(rootView, id);
      if (proofPancardImage == null) {
        break missingId;
      }

      id = R.id.proof_pancard_no;
      TextInputEditText proofPancardNo = ViewBindings.findChildViewById(rootView, id);
      if (proofPancardNo == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rdbRTL;
      RadioButton rdbRTL = ViewBindings.findChildViewById(rootView, id);
      if (rdbRTL == null) {
        break missingId;
      }

      id = R.id.rdbSelf;
      RadioButton rdbSelf = ViewBindings.findChildViewById(rootView, id);
      if (rdbSelf == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // All seventeen children were found, so the constructor receives only non-null views.
      return new LayoutKycuploadBinding((ScrollView) rootView, autoCompleteMember, memberLayou,
          proofAadhaarcardImage, proofAadhaarcardNo, proofAadhaarcardbackImage, proofDrivingImage,
          proofDrivingNo, proofElectionImage, proofElectionNo, proofGstImage, proofGstNo,
          proofPancardImage, proofPancardNo, radioGroup, rdbRTL, rdbSelf, submitBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of both inflate overloads as well as bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
