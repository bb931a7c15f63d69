/*
 * Holds typed references to the twenty-one required views of the layout_new_kycupload layout,
 * whose root is a RelativeLayout. Inflating follows the same steps as LayoutKycuploadBinding:
 * inflate unattached, add to the parent if asked, then bind. bind finds each child by id in field
 * order and throws on the first one missing. Besides the member, document and radio views, this
 * layout requires container1, cvBack, llActionBar and tvNote, and its number fields are plain
 * EditText rather than TextInputEditText.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class LayoutNewKycuploadBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; only getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteMember;

  @NonNull
  public final LinearLayout container1;

  /**
   * The layout must contain a CardView with id cv_back, or bind fails before any later view is
   * looked up.
   */
  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final LinearLayout memberLayou;

  @NonNull
  public final ImageView proofAadhaarcardImage;

  /**
   * Declared as EditText, so the layout may use any EditText subclass for the number inputs,
   * TextInputEditText included; a view of an unrelated class with this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final EditText proofAadhaarcardNo;

  @NonNull
  public final ImageView proofAadhaarcardbackImage;

  @NonNull
  public final ImageView proofDrivingImage;

  @NonNull
  public final EditText proofDrivingNo;

  @NonNull
  public final ImageView proofElectionImage;

  @NonNull
  public final EditText proofElectionNo;

  @NonNull
  public final ImageView proofGstImage;

  @NonNull
  public final EditText proofGstNo;

  @NonNull
  public final ImageView proofPancardImage;

  @NonNull
  public final EditText proofPancardNo;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rdbRTL;

  @NonNull
  public final RadioButton rdbSelf;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView tvNote;

  /**
   * Private; instances come only from bind after all twenty-one lookups succeed, so no field is
   * ever null.
   */
  private LayoutNewKycuploadBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteMember, @NonNull LinearLayout container1,
      @NonNull CardView cvBack, @NonNull LinearLayout llActionBar, @NonNull LinearLayout memberLayou,
      @NonNull ImageView proofAadhaarcardImage, @NonNull EditText proofAadhaarcardNo,
      @NonNull ImageView proofAadhaarcardbackImage, @NonNull ImageView proofDrivingImage,
      @NonNull EditText proofDrivingNo, @NonNull ImageView proofElectionImage,
      @NonNull EditText proofElectionNo, @NonNull ImageView proofGstImage,
      @NonNull EditText proofGstNo, @NonNull ImageView proofPancardImage,
      @NonNull EditText proofPancardNo, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rdbRTL, @NonNull RadioButton rdbSelf, @NonNull Button submitBtn,
      @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.autoCompleteMember = autoCompleteMember;
    this.container1 = container1;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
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
    this.tvNote = tvNote;
  }

  /**
   * Returns the RelativeLayout root, the view to show or add to a container when inflate did not
   * attach it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built without parent layout params and is
   * not added anywhere.
   */
  @NonNull
  public static LayoutNewKycuploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewKycuploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's root and not the parent;
    // a non-null parent still provides layout params, and attaching happens only through the
    // addView below.
    View root = inflater.inflate(R.layout.layout_new_kycupload, parent, false);
    // A true flag with a null parent throws NullPointerException at addView; null is meant only
    // for the unattached case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of layout_new_kycupload: the ids are searched below it, and the
   * final cast throws ClassCastException unless it is a RelativeLayout.
   */
  @NonNull
  public static LayoutNewKycuploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup that finds nothing breaks out with id set to that view's id; a normal run
    // returns from inside, so the code after the block runs only for a missing view.
    missingId: {
      id = R.id.autoCompleteMember;
      AutoCompleteTextView autoCompleteMember = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteMember == null) {
        break missingId;
      }

      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      // Ids and field names are spelled differently: cv_back binds to cvBack and ll_action_bar to
      // llActionBar, so renaming an id in the layout means changing the R.id reference here as
      // well.
      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      // Order decides the report: if both llActionBar and memberLayou are absent, the break
      // happens at ll_action_bar and memberLayou is never searched for.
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

      id = R.id.proof_aadhaarcard_no;
      EditText proofAadhaarcardNo = ViewBindings.findChildViewById(rootView, id);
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
      EditText proofDrivingNo = ViewBindings.findChildViewById(rootView, id);
      if (proofDrivingNo == null) {
        break missingId;
      }

      id = R.id.proof_election_image;
      ImageView proofElectionImage = ViewBindings.findChildViewById(rootView, id);
      if (proofElectionImage == null) {
        break missingId;
      }

      id = R.id.proof_election_no;
      EditText proofElectionNo = ViewBindings.findChildViewById(rootView, id);
      if (proofElectionNo == null) {
        break missingId;
      }

      id = R.id.proof_gst_image;
      ImageView proofGstImage = ViewBindings.findChildViewById(rootView, id);
      if (proofGstImage == null) {
        break missingId;
      }

      id = R.id.proof_gst_no;
      EditText proofGstNo = ViewBindings.findChildViewById(rootView, id);
      if (proofGstNo == null) {
        break missingId;
      }

      id = R.id.proof_pancard_image;
      ImageView proofPancardImage = ViewBindings.findChildViewById(rootView, id);
      if (proofPancardImage == null) {
        break missingId;
      }

      id = R.id.proof_pancard_no;
      EditText proofPancardNo = ViewBindings.findChildViewById(rootView, id);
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

      // tv_note is looked up last, so it is reported missing only when every other required view
      // is present.
      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the root cast is the last check.
      return new LayoutNewKycuploadBinding((RelativeLayout) rootView, autoCompleteMember,
          container1, cvBack, llActionBar, memberLayou, proofAadhaarcardImage, proofAadhaarcardNo,
          proofAadhaarcardbackImage, proofDrivingImage, proofDrivingNo, proofElectionImage,
          proofElectionNo, proofGstImage, proofGstNo, proofPancardImage, proofPancardNo, radioGroup,
          rdbRTL, rdbSelf, submitBtn, tvNote);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the failure also surfaces from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
