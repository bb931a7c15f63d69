/*
 * Drives a staged account-registration dialog for a sender mobile number, in the order Aadhaar,
 * PAN, biometric eKYC, pin code, then full account submission. A single Submit button advances one
 * step at a time. Each step's success callback from doVerificationDetails moves the shared step
 * marker on, locks the field just verified and reveals the next section. Master lists arrive as
 * parallel name/code ArrayLists, either already cached or loaded through getRegistrationMasters.
 * Spinner positions index straight into those code lists when the final AccountSubmitModel is
 * built for doRegistrationProcess. Captured biometric data flows through the PSFRDCI live value,
 * which both gates the eKYC step and toggles its tick icon.
 */
package com.solritra.psfinosuvidhaa;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.solritra.psfinosuvidhaa.Beans.AccountSubmitModel;
import com.solritra.psfinosuvidhaa.Beans.AddressModel;
import com.solritra.psfinosuvidhaa.Beans.GuardianModel;
import com.solritra.psfinosuvidhaa.Beans.NomineeModel;
import com.solritra.psfinosuvidhaa.Beans.PanAppliedModel;
import com.solritra.psfinosuvidhaa.Beans.PanModel;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;
import org.json.JSONObject;

public class PSFBMTSend extends PSFBasePage implements onSendListener, PermissionListener {

    /**
     * Holds the biometric capture string for eKYC. It is reset to empty on every capture tap, its
     * observer shows the tick icon only while it is non-empty, and the EKYC step and final
     * registration both send its current value.
     */
    MutableLiveData<String> PSFRDCI = new MutableLiveData<>();
    /**
     * Request code passed to startActivityForResult when launching the fingerprint device app, so
     * the returned result can be matched to this capture.
     */
    int PSF_RD_SERVICE_INFO = 1001;

    /**
     * Each master comes as a name list and a code list kept index-aligned: the name list fills a
     * spinner, and the selected position is read back from the code list. For example, position 2
     * in sp_education sends educationCode.get(2).
     */
    ArrayList<String> educationName = new ArrayList<>();
    ArrayList<String> educationCode = new ArrayList<>();

    ArrayList<String> nomineeRelName = new ArrayList<>();
    ArrayList<String> nomineeRelCode = new ArrayList<>();

    ArrayList<String> occupationName = new ArrayList<>();
    ArrayList<String> occupationCode = new ArrayList<>();

    ArrayList<String> maritalName = new ArrayList<>();
    ArrayList<String> maritalCode = new ArrayList<>();

    ArrayList<String> religionCode = new ArrayList<>();
    ArrayList<String> religionName = new ArrayList<>();

    ArrayList<String> businessName = new ArrayList<>();
    ArrayList<String> businessCode = new ArrayList<>();


    /**
     * State lists feed both state spinners, and stateCode.get(position) is the ID used to filter
     * districts.
     */
    ArrayList<String> stateName = new ArrayList<>();
    ArrayList<String> stateCode = new ArrayList<>();

    /**
     * District lists are scanned together by index: an entry belongs to a state when its
     * districtCode entry equals that state's code.
     */
    ArrayList<String> districtCode = new ArrayList<>();
    ArrayList<String> districtName = new ArrayList<>();

    /**
     * Profile state list searched for the entry whose ID matches ResponseString.getStateID(), so
     * the state spinners can be preselected.
     */
    private ArrayList<StateData> stateArray;


    /**
     * Steps of the registration flow in the order the Submit button walks through them; each step
     * is reached only from the success callback of the one before.
     */
    enum RegType {AADHAAR, PAN, EKYC, PINCODE, OTP, SUBMIT}

    /**
     * Builds, wires and shows the registration dialog for strMobNo; all step state lives in this
     * call's local variables, so each call starts again at AADHAAR.
     */
    void showRegistrationDialog(String strMobNo) {
        // District lists for the currently selected communication and permanent states, rebuilt on
        // each state selection and indexed by the district spinner positions at submit time.
        ArrayList<String> filteredDistrictCode = new ArrayList<>();
        ArrayList<String> filteredDistrictName = new ArrayList<>();
        ArrayList<String> filteredPerDistrictCode = new ArrayList<>();
        ArrayList<String> filteredPerDistrictName = new ArrayList<>();
        // Selected values are sent as the array element itself, e.g. position 1 of sp_gender sends
        // "Female".
        String[] salutation = new String[]{"Mr", "Mrs", "Miss"};
        String[] gender = new String[]{"Male", "Female", "Others"};

        // devices and servicePackage are read by the same spinner position, so entry i of one must
        // match entry i of the other; position 0 is treated as "no device chosen".
        String[] devices = getResources().getStringArray(R.array.RDserviceType);
        String[] servicePackage = getResources().getStringArray(R.array.RDservicePackage);

        // One-element arrays let the anonymous listeners below replace these values, because Java
        // lambdas and inner classes may only capture effectively final locals. responseJson keeps
        // the Aadhaar step's response for the later steps and for the EKID/EKFLAG read at submit.
        JSONObject[] responseJson = {new JSONObject()};
        // current step of the registration flow
        RegType[] regFinalType = {RegType.AADHAAR};

        // Filled from the OTP response; the SUBMIT step refuses to proceed while it is still
        // empty.
        String[] stateResp = {""};
        Dialog RegistrationDialog = new Dialog(this);
        RegistrationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RegistrationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RegistrationDialog.setContentView(R.layout.dialog_registration);
        // The dialog cannot be closed by back press or an outside touch, so btn_cancel is the only
        // way out.
        RegistrationDialog.setCancelable(false);
        RegistrationDialog.setCanceledOnTouchOutside(false);


        Button btn_submit = (Button) RegistrationDialog.findViewById(R.id.btn_submit);
        Button btn_cancel = (Button) RegistrationDialog.findViewById(R.id.btn_cancel);
        Button btn_get_otp = (Button) RegistrationDialog.findViewById(R.id.btn_get_otp);


        EditText et_sender_mob = (EditText) RegistrationDialog.findViewById(R.id.et_sender_mob);
        EditText et_aadhaar_no = (EditText) RegistrationDialog.findViewById(R.id.et_aadhaar_no);
        EditText et_pan_no = (EditText) RegistrationDialog.findViewById(R.id.et_pan_no);
        EditText et_pin_code = (EditText) RegistrationDialog.findViewById(R.id.et_pin_code);
        EditText et_otp = (EditText) RegistrationDialog.findViewById(R.id.et_otp);


        LinearLayout ll_ekyc = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_ekyc);
        LinearLayout ll_capture_finger = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_capture_finger);
        Spinner sp_device = (Spinner) RegistrationDialog.findViewById(R.id.sp_device);
        ImageView iv_done_ekyc = (ImageView) RegistrationDialog.findViewById(R.id.iv_done_ekyc);


        LinearLayout ll_account_submit = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_account_submit);
        Spinner sp_salutation = (Spinner) RegistrationDialog.findViewById(R.id.sp_salutation);
        EditText et_first_name = (EditText) RegistrationDialog.findViewById(R.id.et_first_name);
        EditText et_middle_name = (EditText) RegistrationDialog.findViewById(R.id.et_middle_name);
        EditText et_last_name = (EditText) RegistrationDialog.findViewById(R.id.et_last_name);
        TextView tv_dob = (TextView) RegistrationDialog.findViewById(R.id.tv_dob);
        Spinner sp_gender = (Spinner) RegistrationDialog.findViewById(R.id.sp_gender);
        EditText et_mother_name = (EditText) RegistrationDialog.findViewById(R.id.et_mother_name);
        EditText et_father_name = (EditText) RegistrationDialog.findViewById(R.id.et_father_name);
        Spinner sp_religion = (Spinner) RegistrationDialog.findViewById(R.id.sp_religion);
        EditText et_address = (EditText) RegistrationDialog.findViewById(R.id.et_address);
        Spinner sp_disctrict = (Spinner) RegistrationDialog.findViewById(R.id.sp_disctrict);
        Spinner sp_state = (Spinner) RegistrationDialog.findViewById(R.id.sp_state);
        EditText et_pin_code1 = (EditText) RegistrationDialog.findViewById(R.id.et_com_pin_code);

        EditText et_p_address = (EditText) RegistrationDialog.findViewById(R.id.et_p_address);
        Spinner sp_p_disctrict = (Spinner) RegistrationDialog.findViewById(R.id.sp_p_disctrict);
        Spinner sp_p_state = (Spinner) RegistrationDialog.findViewById(R.id.sp_p_state);
        EditText et_p_pin_code = (EditText) RegistrationDialog.findViewById(R.id.et_p_pin_code);


        CheckBox cb_nominee = (CheckBox) RegistrationDialog.findViewById(R.id.cb_nominee);
        LinearLayout ll_nominee = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_nominee);
        EditText et_nom_name = (EditText) RegistrationDialog.findViewById(R.id.et_nom_name);
        EditText et_nom_address = (EditText) RegistrationDialog.findViewById(R.id.et_nom_address1);
        Spinner sp_nom_relation = (Spinner) RegistrationDialog.findViewById(R.id.sp_nom_relation);
        TextView tv_nom_dob = (TextView) RegistrationDialog.findViewById(R.id.tv_nom_dob);

        CheckBox cb_minor = (CheckBox) RegistrationDialog.findViewById(R.id.cb_minor);
        LinearLayout ll_minor = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_minor);
        EditText et_guardian_name = (EditText) RegistrationDialog.findViewById(R.id.et_guardian_name);
        EditText et_guardian_address = (EditText) RegistrationDialog.findViewById(R.id.et_guardian_address1);
        Spinner sp_guard_relation = (Spinner) RegistrationDialog.findViewById(R.id.sp_guard_relation);
        TextView tv_guardian_dob = (TextView) RegistrationDialog.findViewById(R.id.tv_guardian_dob);

        Spinner sp_occupation = (Spinner) RegistrationDialog.findViewById(R.id.sp_occupation);
        Spinner sp_marital_sts = (Spinner) RegistrationDialog.findViewById(R.id.sp_marital_sts);
        Spinner sp_education = (Spinner) RegistrationDialog.findViewById(R.id.sp_education);
        Spinner sp_income = (Spinner) RegistrationDialog.findViewById(R.id.sp_income);


        CheckBox cb_reg_with_ban = (CheckBox) RegistrationDialog.findViewById(R.id.cb_reg_with_pan);


        LinearLayout ll_reg_pan = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_reg_pan);
        EditText et_ac_pan_no = (EditText) RegistrationDialog.findViewById(R.id.et_ac_pan_no);
        EditText et_ac_pan_name = (EditText) RegistrationDialog.findViewById(R.id.et_ac_pan_name);
        TextView tv_dob_pan = (TextView) RegistrationDialog.findViewById(R.id.tv_dob_pan);
        ImageView iv_pan_img = (ImageView) RegistrationDialog.findViewById(R.id.iv_pan_img);

        CheckBox cb_pan_applied = (CheckBox) RegistrationDialog.findViewById(R.id.cb_pan_applied);


        LinearLayout ll_pan_applied = (LinearLayout) RegistrationDialog.findViewById(R.id.ll_pan_applied);
        EditText et_agri_income = (EditText) RegistrationDialog.findViewById(R.id.et_agri_income);
        EditText et_non_agri_income = (EditText) RegistrationDialog.findViewById(R.id.et_non_agri_income);
        EditText et_ack_no = (EditText) RegistrationDialog.findViewById(R.id.et_ack_no);
        TextView tv_applied_date = (TextView) RegistrationDialog.findViewById(R.id.tv_applied_date);

        CheckBox cb_terms = (CheckBox) RegistrationDialog.findViewById(R.id.cb_terms);
        CheckBox cb_ekyc = (CheckBox) RegistrationDialog.findViewById(R.id.cb_ekyc);


        // Prefills from the stored profile; concatenating with "" shows the text "null" when a
        // getter returns null.
        et_sender_mob.setText(strMobNo + "");
        et_aadhaar_no.setText(ResponseString.getAadharNo() + "");
        et_pan_no.setText(ResponseString.getPanCardNo() + "");
        et_pin_code.setText(ResponseString.getPincode());
        et_address.setText(ResponseString.getPincode());
        et_p_pin_code.setText(ResponseString.getPincode());

        et_first_name.setText(ResponseString.getFirstName() + "");
        et_last_name.setText(ResponseString.getLastName() + "");
        tv_dob.setText(ResponseString.getBirthDate() + "");
        // Replaces the pin-code text set just above, so the communication address starts as the
        // firm address, matching the permanent address.
        et_address.setText(ResponseString.getFirmAddress() + "");
        et_p_address.setText(ResponseString.getFirmAddress() + "");

        // Finds the first StateData whose ID equals the profile's state ID, or null when none
        // matches, in which case no state is preselected.
        StateData stateData = stateArray.stream().filter(new Predicate<StateData>() {
            @Override
            public boolean test(StateData stateData) {
                return stateData.getStateID() == ResponseString.getStateID();
            }
        }).findFirst().orElse(null);

        // The fixed spinners are filled immediately; the master-backed ones below depend on
        // whether the lists are already loaded.
        initSpinner(sp_salutation, new ArrayList<>(Arrays.asList(salutation)));
        initSpinner(sp_gender, new ArrayList<>(Arrays.asList(gender)));
        initSpinner(sp_device, new ArrayList<>(Arrays.asList(devices)));

        // An empty educationName is taken to mean none of the masters have been loaded yet. In
        // that case the master spinners are filled only in the fetch callback; otherwise the
        // cached lists are used at once.
        if (educationName.isEmpty()) {
            OnFetchListener onFetchListener = new OnFetchListener() {
                @Override
                public void onFetch() {
                    initSpinner(sp_education, educationName);
                    initSpinner(sp_occupation, occupationName);
                    initSpinner(sp_marital_sts, maritalName);
                    initSpinner(sp_income, businessName);
                    initSpinner(sp_nom_relation, nomineeRelName);
                    initSpinner(sp_guard_relation, nomineeRelName);
                    initSpinner(sp_religion, religionName);
                    initSpinner(sp_state, stateName);
                    initSpinner(sp_p_state, stateName);
                }
            };
            getRegistrationMasters(onFetchListener);
        } else {
            initSpinner(sp_education, educationName);
            initSpinner(sp_occupation, occupationName);
            initSpinner(sp_marital_sts, maritalName);
            initSpinner(sp_income, businessName);
            initSpinner(sp_nom_relation, nomineeRelName);
            initSpinner(sp_guard_relation, nomineeRelName);
            initSpinner(sp_religion, religionName);
            initSpinner(sp_state, stateName);
            initSpinner(sp_p_state, stateName);
        }

        // Preselects the profile state in both state spinners by a case-insensitive substring
        // match, stopping at the first hit. For example, a profile name "gujarat" matches an entry
        // "GUJARAT". If stateName is still empty at this point, the loop does nothing.
        if (stateData != null) {
            for (int j = 0; j < stateName.size(); j++) {
                if (stateName.get(j).toLowerCase().contains(stateData.getStateName().toLowerCase())) {
                    sp_state.setSelection(j);
                    sp_p_state.setSelection(j);
                    break;
                }
            }
        }


        // Each selection, including the one triggered by preselection, rebuilds the communication
        // district spinner. For example, with stateCode ["1","2"], choosing position 1 gives ID
        // "2", and only entries whose districtCode is "2" are copied, keeping names and codes at
        // matching indexes.
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String stateID = stateCode.get(i);
                filteredDistrictName.clear();
                filteredDistrictCode.clear();
                for (int j = 0; j < districtName.size(); j++) {
                    if (stateID.equals(districtCode.get(j))) {
                        filteredDistrictCode.add(districtCode.get(j));
                        filteredDistrictName.add(districtName.get(j));
                    }
                }

                initSpinner(sp_disctrict, filteredDistrictName);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Does the same filtering for the permanent address, but into its own lists, so the two
        // addresses can use different states without overwriting each other's districts.
        sp_p_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String stateID = stateCode.get(i);
                filteredPerDistrictName.clear();
                filteredPerDistrictCode.clear();
                for (int j = 0; j < districtName.size(); j++) {
                    if (stateID.equals(districtCode.get(j))) {
                        filteredPerDistrictCode.add(districtCode.get(j));
                        filteredPerDistrictName.add(districtName.get(j));
                    }
                }

                initSpinner(sp_p_disctrict, filteredPerDistrictName);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing the main DOB also copies it into the PAN DOB, so the PAN section defaults to
        // it. Picking the PAN DOB alone never changes the main DOB.
        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_dob.setText(dateStr + "");
                        tv_dob_pan.setText(dateStr + "");
                    }
                });
            }
        });


        tv_dob_pan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_dob_pan.setText(dateStr + "");
                    }
                });
            }
        });


        tv_nom_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_nom_dob.setText(dateStr + "");
                    }
                });
            }
        });

        tv_applied_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_applied_date.setText(dateStr + "");
                    }
                });
            }
        });

        tv_guardian_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String dateStr) {
                        tv_guardian_dob.setText(dateStr + "");
                    }
                });
            }
        });

        // Requests the account OTP, which needs first and last name; the name goes out as "first
        // last" joined by a single space.
        btn_get_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isValidate(et_first_name)) {
                    BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter First Name", com.norvalia.R.drawable.error);
                } else if (!isValidate(et_last_name)) {
                    BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Last Name", com.norvalia.R.drawable.error);
                } else {
                    getACSubmitOTP(strMobNo, getEtText(et_first_name) + " " + getEtText(et_last_name), new OnCallSuccessListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject, RegType regType) {
                            // On success it saves a value from the STMSG object into stateResp. It
                            // then shows the OTP field and relabels the button, so a later tap
                            // resends the OTP.
                            JSONObject jsonObject1 = jsonObject.optJSONObject("STMSG");
                            stateResp[0] = jsonObject1.optString("", "nul");
                            et_otp.setVisibility(View.VISIBLE);
                            btn_get_otp.setText("Resend OTP");
                            BasePage.toastValidationMessage(PSFBMTSend.this, "OTP Sent Successfully", com.norvalia.R.drawable.success);
                        }
                    });
                }
            }
        });


        // Starts a fingerprint capture through the device app chosen in sp_device. The live value
        // is cleared first, so the tick stays hidden until a new capture result arrives.
        ll_capture_finger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PSFRDCI.postValue("");
                if (sp_device.getSelectedItemPosition() == 0) {
                    showErrorDialog(PSFBMTSend.this, "Please Select Device");
                } else {
                    try {
                        // Uses the UIDAI RD service INFO action, restricted to the package that
                        // matches the selected device position, and wraps it in a chooser. Any
                        // failure to launch is shown as a toast rather than crashing the dialog.
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent.setPackage(servicePackage[sp_device.getSelectedItemPosition()]);
                        intent = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(intent, PSF_RD_SERVICE_INFO);
                    } catch (Exception exception) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "EXCEPTION : " + exception.getMessage(), com.norvalia.R.drawable.error);
                        exception.printStackTrace();
                    }
                }
            }
        });


        // Registering with PAN and "PAN applied" are shown as alternatives: checking this hides
        // the applied option, shows the PAN section and copies in the PAN verified earlier.
        // Unchecking reverses the visibility, but leaves cb_pan_applied in whatever state it
        // already had.
        cb_reg_with_ban.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_pan_applied.setVisibility(View.GONE);
                    ll_reg_pan.setVisibility(View.VISIBLE);
                    et_ac_pan_no.setText(getEtText(et_pan_no) + "");
                } else {
                    ll_reg_pan.setVisibility(View.GONE);
                    cb_pan_applied.setVisibility(View.VISIBLE);
                }
            }
        });


        // The remaining checkboxes only toggle their detail sections. Their checked state is what
        // later decides which fields are validated and which models are sent.
        cb_pan_applied.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_pan_applied.setVisibility(View.VISIBLE);
                } else {
                    ll_pan_applied.setVisibility(View.GONE);
                }
            }
        });


        cb_nominee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_nominee.setVisibility(View.VISIBLE);
                } else {
                    ll_nominee.setVisibility(View.GONE);
                }
            }
        });


        cb_minor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_minor.setVisibility(View.VISIBLE);
                } else {
                    ll_minor.setVisibility(View.GONE);
                }
            }
        });


        // The observer is tied to the activity's lifecycle and reacts to every change of the
        // capture value, hiding the eKYC tick again whenever the value is cleared.
        PSFRDCI.observe(PSFBMTSend.this, new Observer<String>() {
            @Override
            public void onChanged(String PSFRDCI) {
                if (!PSFRDCI.isEmpty()) {
                    iv_done_ekyc.setVisibility(View.VISIBLE);
                } else {
                    iv_done_ekyc.setVisibility(View.GONE);
                }
            }
        });


        // Runs exactly one step per tap, chosen by regFinalType[0]; a step that fails validation
        // leaves the marker unchanged, so the next tap retries the same step.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (regFinalType[0] == RegType.AADHAAR) {
                    // The Aadhaar number is checked with 12 as the length argument, the digit
                    // count of an Aadhaar number.
                    if (!isValidate(et_aadhaar_no, 12)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Valid Aadhaar No.", com.norvalia.R.drawable.error);
                        et_aadhaar_no.requestFocus();
                    } else {
                        // The first verification sends only the Aadhaar number. Its response is
                        // kept in responseJson[0] and passed along to every later step, and STMSG
                        // is read from it at final submit.
                        doVerificationDetails(strMobNo, getEtText(et_aadhaar_no), "", "", "", responseJson[0], RegType.AADHAAR, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Aadhaar Verification Successfully Done.\nPlease Verify PAN Card", com.norvalia.R.drawable.success);
                                responseJson[0] = jsonObject;
                                regFinalType[0] = RegType.PAN;
                                et_aadhaar_no.setEnabled(false);
                                et_pan_no.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else if (regFinalType[0] == RegType.PAN) {
                    // The PAN step sends the verified Aadhaar number as well and checks the PAN
                    // with 10, the character count of a PAN. On success the eKYC section appears.
                    if (isValidate(et_pan_no, 10)) {
                        doVerificationDetails(strMobNo, getEtText(et_aadhaar_no), getEtText(et_pan_no), "", "", responseJson[0], RegType.PAN, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "PAN Verification Successfully Done.\nPlease DO EKYC", com.norvalia.R.drawable.success);
                                regFinalType[0] = RegType.EKYC;
                                et_pan_no.setEnabled(false);
                                ll_ekyc.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Valid PAN No.", com.norvalia.R.drawable.error);
                        et_pan_no.requestFocus();
                    }
                } else if (regFinalType[0] == RegType.EKYC) {
                    // eKYC needs a non-empty capture value; a null value, before any capture has
                    // posted, is caught by the first check.
                    if (PSFRDCI.getValue() != null && !PSFRDCI.getValue().isEmpty()) {
                        doVerificationDetails(strMobNo, getEtText(et_aadhaar_no), getEtText(et_pan_no), PSFRDCI.getValue(), "", responseJson[0], RegType.EKYC, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "EKYC Process Successfully Done.\nPlease Verify Pin Code", com.norvalia.R.drawable.success);
                                regFinalType[0] = RegType.PINCODE;
                                // After eKYC succeeds, capture and device selection are disabled,
                                // so the biometric data already verified cannot be replaced.
                                ll_capture_finger.setEnabled(false);
                                et_pin_code.setVisibility(View.VISIBLE);
                                sp_device.setClickable(false);
                                sp_device.setEnabled(false);
                            }
                        });
                    } else {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Capture Biometric Data For EKYC", com.norvalia.R.drawable.error);
                    }
                } else if (regFinalType[0] == RegType.PINCODE) {
                    if (isValidate(et_pin_code, 10)) {
                        // The pin-code step sends everything gathered so far. On success the
                        // button becomes "Register" and the full account form opens.
                        doVerificationDetails(strMobNo, getEtText(et_aadhaar_no), getEtText(et_pan_no), PSFRDCI.getValue(), getEtText(et_pin_code), responseJson[0], RegType.PINCODE, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {
                                btn_submit.setText("Register");
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Pin Code Verification Successfully Done.\nPlease Do Registration Process.", com.norvalia.R.drawable.success);
                                regFinalType[0] = RegType.SUBMIT;
                                et_pin_code.setEnabled(false);
                                ll_account_submit.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Valid PAN No.", com.norvalia.R.drawable.error);
                        et_pin_code.requestFocus();
                    }
                } else if (regFinalType[0] == RegType.SUBMIT) {
                    // The mandatory fields are checked in order and each failure returns at once,
                    // so only the first missing field is reported. The nominee fields are checked
                    // only when the nominee box is ticked, and the guardian fields only when the
                    // minor box is also ticked.
                    if (!isValidate(et_first_name)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter First Name", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_last_name)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Last Name", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(tv_dob)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select DOB", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_mother_name)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Mother Name", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_father_name)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Father/Husband Name", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_address)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Communication Address", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_pin_code1)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Communication Address", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_p_address)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Permanent Address", com.norvalia.R.drawable.error);
                        return;
                    } else if (!isValidate(et_p_pin_code)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Permanent Address", com.norvalia.R.drawable.error);
                        return;
                    } else if (cb_nominee.isChecked()) {
                        if (!isValidate(et_nom_name)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Nominee Name", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(tv_nom_dob)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select Nominee DOB", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(et_nom_address)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Nominee Address", com.norvalia.R.drawable.error);
                            return;
                        } else if (cb_minor.isChecked()) {
                            if (!isValidate(et_guardian_name)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Guardian Name", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(tv_guardian_dob)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select Guardian DOB", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(et_guardian_address)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Guardian Address", com.norvalia.R.drawable.error);
                                return;
                            }
                        }
                    }

                    // PAN-section fields are required only when registering with PAN, and the
                    // PAN-applied fields only when that box is also ticked.
                    if (cb_reg_with_ban.isChecked()) {
                        if (!isValidate(et_ac_pan_no)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter PAN No.", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(et_ac_pan_name)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Name As Per Showing On PAN", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(tv_dob_pan)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select DOB As Per PAN", com.norvalia.R.drawable.error);
                            return;
                        } else if (!isValidate(tv_dob_pan)) {
                            BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select DOB As Per PAN", com.norvalia.R.drawable.error);
                            return;
                        } else if (cb_pan_applied.isChecked()) {
                            if (!isValidate(et_agri_income)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Tax-Free Income", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(et_non_agri_income)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Taxable Income", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(tv_applied_date)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Select PAN Applied Date", com.norvalia.R.drawable.error);
                                return;
                            } else if (!isValidate(et_ack_no)) {
                                BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter Acknowledgement Number", com.norvalia.R.drawable.error);
                                return;
                            }
                        }
                    }


                    // These final checks form one chain, and the account is submitted only if the
                    // OTP is present, stateResp is filled and both consent boxes are ticked.
                    if (!isValidate(et_otp)) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Enter OTP!", com.norvalia.R.drawable.error);
                    } else if (stateResp[0].isEmpty()) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "STATERESP Is Empty", com.norvalia.R.drawable.error);
                    } else if (!cb_terms.isChecked()) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Accept Bank Account Terms And Agreement", com.norvalia.R.drawable.error);
                    } else if (!cb_ekyc.isChecked()) {
                        BasePage.toastValidationMessage(PSFBMTSend.this, "Please Accept EKYC Consent", com.norvalia.R.drawable.error);
                    } else {
                        // Both PAN models are always built from the current field text; which of
                        // them is sent depends on the checkboxes below.
                        PanAppliedModel panAppliedModel = new PanAppliedModel(getEtText(et_agri_income), getEtText(et_non_agri_income), getEtText(tv_applied_date), getEtText(et_ack_no));
                        PanModel panModel = new PanModel(getEtText(et_ac_pan_no), getEtText(et_ac_pan_name), getEtText(tv_dob_pan), "");

                        // District codes come from the filtered lists, so the district spinner
                        // positions must still match the latest filtering for the selected state.
                        AddressModel comAddress = new AddressModel(getEtText(et_address), stateCode.get(sp_state.getSelectedItemPosition()), filteredDistrictCode.get(sp_disctrict.getSelectedItemPosition()), getEtText(et_pin_code1));
                        AddressModel perAddress = new AddressModel(getEtText(et_p_address), stateCode.get(sp_p_state.getSelectedItemPosition()), filteredPerDistrictCode.get(sp_p_disctrict.getSelectedItemPosition()), getEtText(et_p_pin_code));

                        // The guardian is attached to the nominee only when the minor box is
                        // ticked; otherwise a guardian with empty strings is sent.
                        GuardianModel guardianModel = new GuardianModel(getEtText(et_guardian_name), getEtText(tv_guardian_dob), getEtText(et_guardian_address), nomineeRelCode.get(sp_guard_relation.getSelectedItemPosition()));
                        NomineeModel nomineeModel = new NomineeModel(getEtText(et_nom_name), getEtText(tv_nom_dob), getEtText(et_nom_address), nomineeRelCode.get(sp_nom_relation.getSelectedItemPosition()), cb_minor.isChecked(), cb_minor.isChecked() ? guardianModel : new GuardianModel("", "", "", ""));

                        // Unchecked options are sent as models of empty strings rather than null.
                        // The PAN-applied details are sent only when registering without PAN; the
                        // real PAN details are sent only when registering with it.
                        AccountSubmitModel accountSubmitModel = new AccountSubmitModel(salutation[sp_salutation.getSelectedItemPosition()], getEtText(et_first_name), getEtText(et_middle_name), getEtText(et_last_name), getEtText(tv_dob), occupationCode.get(sp_occupation.getSelectedItemPosition()), maritalCode.get(sp_marital_sts.getSelectedItemPosition()), educationCode.get(sp_education.getSelectedItemPosition()), businessCode.get(sp_income.getSelectedItemPosition()), gender[sp_gender.getSelectedItemPosition()], getEtText(et_mother_name), getEtText(et_father_name), religionCode.get(sp_religion.getSelectedItemPosition()), comAddress, perAddress, cb_nominee.isChecked(), cb_nominee.isChecked() ? nomineeModel : new NomineeModel("", "", "", "", false, new GuardianModel("", "", "", "")), cb_reg_with_ban.isChecked(), cb_reg_with_ban.isChecked() ? panModel : new PanModel("", "", "", ""), cb_reg_with_ban.isChecked() ? new PanAppliedModel("", "", "", "") : panAppliedModel, cb_pan_applied.isChecked(), cb_terms.isChecked(), cb_ekyc.isChecked(), getEtText(et_otp), stateResp[0]);
                        // The EKID and EKFLAG values come from the Aadhaar step's stored response,
                        // and fall back to the string "null" when either key is missing.
                        JSONObject jsonObject = responseJson[0].optJSONObject("STMSG");
                        String EKID = jsonObject.optString("EKID", "null");
                        String EKFLAG = jsonObject.optString("EKFLAG", "null");

                        doRegistrationProcess(strMobNo, getEtText(et_aadhaar_no), PSFRDCI.getValue(), EKFLAG, EKID, accountSubmitModel, new OnCallSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject, RegType regType) {

                            }
                        });
                    }
                }
            }
        });

        // Dismissing discards all step state, since it lives only in this call's locals.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistrationDialog.dismiss();
            }
        });

        RegistrationDialog.show();
    }


    /**
     * Called by the network helpers with the response JSON and the step that produced it; the step
     * callbacks above advance the flow only from here.
     */
    public interface OnCallSuccessListener {
        void onSuccess(JSONObject jsonObject, RegType regType);
    }

    /**
     * Receives the date string produced by showDatePicker, which each date field stores as its
     * text.
     */
    public interface OnDateSelectListener {
        void onDateSelect(String dateStr);
    }

    /**
     * Signals that getRegistrationMasters has filled the master lists, so the spinners depending
     * on them can be filled.
     */
    public interface OnFetchListener {
        void onFetch();
    }

}
