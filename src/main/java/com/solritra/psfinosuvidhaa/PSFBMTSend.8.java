/*
 * Loads the master lists that feed the account-opening spinners, and submits the finished account
 * form together with biometric data. Both tasks post an XML request wrapped in SOAP to
 * DMRService.asmx. Each cuts the JSON object out of the SOAP reply, reads MRRESP.STCODE, and
 * treats 0 as success. The calls are asynchronous, so results go back through small callback
 * interfaces rather than return values. The code and name list fields are only usable after
 * getRegistrationMasters has completed and its OnFetchListener has fired. A progress dialog is
 * opened before each request and closed once a reply is parsed or an error is reported.
 */
package com.solritra.psfinosuvidhaa;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.psfinosuvidhaa.Beans.AccountSubmitModel;
import com.solritra.psfinosuvidhaa.Beans.AddressModel;
import com.solritra.psfinosuvidhaa.Beans.GuardianModel;
import com.solritra.psfinosuvidhaa.Beans.NomineeModel;
import com.solritra.psfinosuvidhaa.Beans.PanAppliedModel;
import com.solritra.psfinosuvidhaa.Beans.PanModel;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.utils.JsonHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PSFBMTSend extends PSFBasePage implements onSendListener, PermissionListener {
    private String TAG = PSFBMTSend.class.getSimpleName();
    /**
     * Each master has a code list and a display-name list; they start empty and initRegSpinnerData
     * replaces them with the lists extracted from the fetched data.
     */
    ArrayList<String> educationName = new ArrayList<>();
    ArrayList<String> educationCode = new ArrayList<>();
    ArrayList<String> nomineeRelName = new ArrayList<>();
    ArrayList<String> nomineeRelCode = new ArrayList<>();
    ArrayList<String> occupationName = new ArrayList<>();
    ArrayList<String> occupationCode = new ArrayList<>();
    ArrayList<String> maritalName = new ArrayList<>();
    ArrayList<String> maritalCode = new ArrayList<>();
    ArrayList<String> addressCode = new ArrayList<>();
    ArrayList<String> addressName = new ArrayList<>();
    ArrayList<String> religionCode = new ArrayList<>();
    ArrayList<String> religionName = new ArrayList<>();
    ArrayList<String> businessName = new ArrayList<>();
    ArrayList<String> businessCode = new ArrayList<>();
    ArrayList<String> minorName = new ArrayList<>();
    ArrayList<String> minorCode = new ArrayList<>();
    ArrayList<String> stateName = new ArrayList<>();
    ArrayList<String> stateCode = new ArrayList<>();
    ArrayList<String> districtCode = new ArrayList<>();
    ArrayList<String> districtName = new ArrayList<>();
    /**
     * Local store for the cached master JSON; it is not assigned in this class, so it must be set
     * before getRegistrationMasters runs.
     */
    DatabaseHelper db;
    /**
     * Used only to show error dialogs from the network callbacks.
     */
    private PSFBasePage nBasePage;

    /**
     * Builds the account-submit request from the form model, posts it, and on STCODE 0 hands the
     * whole MRRESP object to listener.onSuccess with RegType.SUBMIT; any other code shows STMSG.
     * Every sub-model (PAN, PAN-applied, nominee, guardian, both addresses) is read
     * unconditionally, so all must be non-null, and so must biometricData. A null there throws,
     * and the outer catch only logs it.
     */
    void doRegistrationProcess(String customerNo, String addressNo, String biometricData, String ekycFlag, String ekycId, AccountSubmitModel accountSubmitModel, final OnCallSuccessListener listener) {
        try {

            // An empty capture stops before any dialog or request; the else branch asks the user
            // to capture again.
            if (!biometricData.isEmpty()) {

                PanModel panDetails = accountSubmitModel.getPanDetails();
                PanAppliedModel panAppliedModel = accountSubmitModel.getPanAppliedModel();
                NomineeModel nomineeDetails = accountSubmitModel.getNomineeDetails();
                GuardianModel guardianDetails = nomineeDetails.getGuardianDetails();
                AddressModel communicationAddress = accountSubmitModel.getCommunicationAddress();
                AddressModel permanentAddress = accountSubmitModel.getPermanentAddress();

                // Shown before the request is built, so the outer catch can close it if building
                // throws.
                BasePage.showProgressDialog(this);

                // Tags are written in a fixed order and booleans become 1/0 flags. ISF60 is
                // inverted: a PAN registration sends 0 and no PAN sends 1. User-typed text such as
                // names, addresses, PAN number and OTP passes through xmlEscape. Fields this
                // screen never fills are sent as empty tags.
                String reqRespData = "<MRREQ>" +
                        "<REQTYPE>" + "PSFSASR" + "</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                        "<CUSTOMERNO>" + customerNo + "</CUSTOMERNO>" +
                        "<ADRNO>" + addressNo + "</ADRNO>" +
                        "<OCCUTYPE>" + accountSubmitModel.getOccupation() + "</OCCUTYPE>" +
                        "<MSTATUS>" + accountSubmitModel.getMaritalStatus() + "</MSTATUS>" +
                        "<ECODE>" + accountSubmitModel.getEducation() + "</ECODE>" +
                        "<INSLAB>" + accountSubmitModel.getIncome() + "</INSLAB>" +
                        "<ISF60>" + (accountSubmitModel.isPanRegistration() ? 0 : 1) + "</ISF60>" +
                        "<PANNO>" + xmlEscape(panDetails.getPanNumber()) + "</PANNO>" +
                        "<PANIMG>" + panDetails.getPanImagePath() + "</PANIMG>" +
                        "<PANNAME>" + xmlEscape(panDetails.getPanName()) + "</PANNAME>" +
                        "<PANDOB>" + panDetails.getPanDob() + "</PANDOB>" +
                        "<PANAPPLED>" + (accountSubmitModel.isPanApplied() ? 1 : 0) + "</PANAPPLED>" +
                        "<AGINCOME>" + panAppliedModel.getAgriculturalIncome() + "</AGINCOME>" +
                        "<NONAGIN>" + panAppliedModel.getNonAgriculturalIncome() + "</NONAGIN>" +
                        "<PADATE>" + panAppliedModel.getAppliedDate() + "</PADATE>" +
                        "<PANACKNO>" + xmlEscape(panAppliedModel.getAcknowledgementNo()) + "</PANACKNO>" +
                        "<PIDDATA>" + biometricData + "</PIDDATA>" +
                        "<LT>" + ResponseString.getLattitude() + "</LT>" +
                        "<LOG>" + ResponseString.getLongitude() + "</LOG>" +
                        "<STRESP>" + accountSubmitModel.getStateResp() + "</STRESP>" +
                        "<OTP>" + xmlEscape(accountSubmitModel.getOtp()) + "</OTP>" +
                        "<EKYCF>" + ekycFlag + "</EKYCF>" +
                        "<EKYCID>" + ekycId + "</EKYCID>" +
                        "<FNAME>" + xmlEscape(accountSubmitModel.getFirstName()) + "</FNAME>" +
                        "<MNAME>" + xmlEscape(accountSubmitModel.getMiddleName()) + "</MNAME>" +
                        "<LNAME>" + xmlEscape(accountSubmitModel.getLastName()) + "</LNAME>" +
                        "<GN>" + accountSubmitModel.getGender() + "</GN>" +
                        "<DOB>" + accountSubmitModel.getDob() + "</DOB>" +
                        "<MONAME>" + xmlEscape(accountSubmitModel.getMotherName()) + "</MONAME>" +
                        "<FHNAME>" + xmlEscape(accountSubmitModel.getFatherName()) + "</FHNAME>" +
                        "<TITLE>" + accountSubmitModel.getSalutation() + "</TITLE>" +
                        "<RELGON>" + accountSubmitModel.getReligion() + "</RELGON>" +
                        "<ISNOMINE>" + (accountSubmitModel.isNominee() ? 1 : 0) + "</ISNOMINE>" +
                        "<NONAME>" + xmlEscape(nomineeDetails.getNomineeName()) + "</NONAME>" +
                        "<NODOB>" + nomineeDetails.getNomineeDob() + "</NODOB>" +
                        "<NOADD1>" + xmlEscape(nomineeDetails.getNomineeAddress()) + "</NOADD1>" +
                        "<NOADD2>" + "" + "</NOADD2>" +
                        "<NOREL>" + nomineeDetails.getRelation() + "</NOREL>" +
                        "<ISMIN>" + nomineeDetails.isMinor() + "</ISMIN>" +
                        "<GNAME>" + xmlEscape(guardianDetails.getGuardianName()) + "</GNAME>" +
                        "<GDOB>" + guardianDetails.getGuardianDob() + "</GDOB>" +
                        "<GADD1>" + xmlEscape(guardianDetails.getGuardianAddress()) + "</GADD1>" +
                        "<GADD2>" + "" + "</GADD2>" +
                        "<GREL>" + guardianDetails.getGuardianRelation() + "</GREL>" +
                        "<COMMUADD1>" + xmlEscape(communicationAddress.getAddress()) + "</COMMUADD1>" +
                        "<COMMUADD2>" + "" + "</COMMUADD2>" +
                        "<COMMUADD3>" + "" + "</COMMUADD3>" +
                        "<CPOSCODE>" + xmlEscape(communicationAddress.getPinCode()) + "</CPOSCODE>" +
                        "<CDIST>" + xmlEscape(communicationAddress.getDistrict()) + "</CDIST>" +
                        "<CSTATE>" + xmlEscape(communicationAddress.getState()) + "</CSTATE>" +
                        "<PADD1>" + xmlEscape(permanentAddress.getAddress()) + "</PADD1>" +
                        "<PADD2>" + "" + "</PADD2>" +
                        "<PADD3>" + "" + "</PADD3>" +
                        "<PPOSCODE>" + xmlEscape(permanentAddress.getPinCode()) + "</PPOSCODE>" +
                        "<PDIST>" + xmlEscape(permanentAddress.getDistrict()) + "</PDIST>" +
                        "<PSTATE>" + xmlEscape(permanentAddress.getState()) + "</PSTATE>" +
                        "<ISFACT>" + "" + "</ISFACT>" +
                        "<CBIRTH>" + "" + "</CBIRTH>" +
                        "<CNAME>" + "" + "</CNAME>" +
                        "<FIDTYPE>" + "" + "</FIDTYPE>" +
                        "<FIDNUB>" + "" + "</FIDNUB>" +
                        "<FADDT>" + "" + "</FADDT>" +
                        "<FADD>" + "" + "</FADD>" +
                        "<TRNCON>" + (accountSubmitModel.isTermsAccepted() ? 1 : 0) + "</TRNCON>" +
                        "<KYCCON>" + (accountSubmitModel.isEkycConsent() ? 1 : 0) + "</KYCCON>" +
                        "<TMOD>" + "APP" + "</TMOD>" +
                        "</MRREQ>";

                // Wraps the XML in a SOAP envelope for the PS_FSAccountSubmitReq operation; the
                // same name is used as the request tag, which the networking library uses to
                // identify the call.
                String value = BasePage.soapRequestdata(reqRespData, "PS_FSAccountSubmitReq");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(value.getBytes())
                        .setTag("PS_FSAccountSubmitReq")
                        .setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String res) {
                        if (!res.isEmpty()) {
                            try {
                                // The JSON sits inside the SOAP envelope, and taking everything
                                // from the first { to the last } keeps nested objects intact. If
                                // the reply has no {, indexOf gives -1, substring throws, and the
                                // catch shows the common error.
                                String extractedStr = res.substring(res.indexOf("{"), res.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(extractedStr);
                                Log.d(TAG, "" + jsonObject);

                                JSONObject jsonMRRESP = jsonObject.getJSONObject("MRRESP");
                                int STCODE = jsonMRRESP.getInt("STCODE");

                                // Closed before branching, so both the success callback and the
                                // error dialog run with it dismissed.
                                BasePage.closeProgressDialog();

                                if (STCODE == 0) {
                                    // The caller receives the full MRRESP object and reads any
                                    // returned fields itself.
                                    listener.onSuccess(jsonMRRESP, RegType.SUBMIT);
                                } else {
                                    nBasePage.showErrorDialog(PSFBMTSend.this, jsonMRRESP.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                // Reached on malformed JSON, a missing MRRESP, or an STCODE that
                                // is not an integer.
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A zero error code means no server response arrived, so there is no body
                        // worth logging.
                        if (error.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        }


                        // Every network failure ends the same way: the dialog is closed and the
                        // user sees the common error text.
                        BasePage.closeProgressDialog();
                        nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                    }
                });

            } else {
                BasePage.toastValidationMessage(this, "Biometric Data Not Found, Please Capture Again", com.norvalia.R.drawable.error);
            }

        } catch (Exception e) {
            // Catches failures while the request is being built, such as a null sub-model. It
            // closes the dialog and logs, but shows the user nothing.
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Replaces the five XML special characters with entities so typed text cannot break the tag
     * structure; for example, A & <B> becomes A &amp; &lt;B&gt;. The parameter is an Object, so
     * String.valueOf turns null into the text null. All other characters are copied unchanged, so
     * the output is never shorter than the input.
     */
    private static String xmlEscape(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Opens a picker preset to today and passes the chosen date to the callback as day/month/year,
     * without zero padding and with a trailing space. Calendar months are zero-based, so month
     * index 2 is sent as 3, and day 7 of that month yields 7/3/ followed by the year and a space.
     * Callers that parse or compare the string must trim it.
     */
    void showDatePicker(OnDateSelectListener onDateSelectListener) {
        // Use the current date as the default date of the picker
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Create and show a DatePickerDialog
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {
                onDateSelectListener.onDateSelect(day + "/" + (month + 1) + "/" + year + " ");
            }
        }, mYear, mMonth, mDay).show();

    }


    /**
     * Signals that every master list field has been assigned; it carries no data, so receivers
     * read the fields directly.
     */
    public interface OnFetchListener {
        void onFetch();
    }

    /**
     * Turns the master JSON, whether cached or freshly fetched, into paired code and name lists,
     * and then fires the listener.
     */
    void initRegSpinnerData(JSONObject jsonObject, OnFetchListener listener) {

        try {
            // getJSONArray throws if a key is missing or is not an array. One absent master
            // therefore aborts the whole load: the catch toasts the exception message and onFetch
            // is never called.
            JSONArray jainJSONArray = jsonObject.getJSONArray("EDUCATION");
            JSONArray niteshJSONArray = jsonObject.getJSONArray("NOMINEE");
            JSONArray sameerJSONArray = jsonObject.getJSONArray("OCCU");
            JSONArray vikashJSONArray = jsonObject.getJSONArray("MARRITAL");
            JSONArray rohanJSONArray = jsonObject.getJSONArray("ADDPROOF");
            JSONArray abhaJSONArray = jsonObject.getJSONArray("MODEOF");
            JSONArray kunalJSONArray = jsonObject.getJSONArray("RELCODE");
            JSONArray vibhorJSONArray = jsonObject.getJSONArray("MSTBUSI");
            JSONArray vrishiJSONArray = jsonObject.getJSONArray("MSTMIN");
            JSONArray satiJSONArray = jsonObject.getJSONArray("STATE");
            JSONArray pratyushJSONArray = jsonObject.getJSONArray("DISTRIC");
            JSONArray siddharthJSONArray = jsonObject.getJSONArray("REVILIST");

            // Each pair of lists comes from a single extraction over one array, with one key for
            // the code field and one for the display field.
            HashMap<String, ArrayList<String>> jainHashMap =
                    JsonHelper.extractKeysFromJSONArray(jainJSONArray, "CODE", "DESC");

            educationCode = jainHashMap.get("CODE");
            educationName = jainHashMap.get("DESC");

            HashMap<String, ArrayList<String>> niteshHashMap =
                    JsonHelper.extractKeysFromJSONArray(niteshJSONArray, "CODE", "REL");

            nomineeRelCode = niteshHashMap.get("CODE");
            nomineeRelName = niteshHashMap.get("REL");

            HashMap<String, ArrayList<String>> sameerHashMap =
                    JsonHelper.extractKeysFromJSONArray(sameerJSONArray, "CODE", "OCCNAME");

            occupationCode = sameerHashMap.get("CODE");
            occupationName = sameerHashMap.get("OCCNAME");

            HashMap<String, ArrayList<String>> vikashHashMap =
                    JsonHelper.extractKeysFromJSONArray(vikashJSONArray, "CODE", "DESC");

            maritalCode = vikashHashMap.get("CODE");
            maritalName = vikashHashMap.get("DESC");

            HashMap<String, ArrayList<String>> rohanHashMap =
                    JsonHelper.extractKeysFromJSONArray(rohanJSONArray, "ADDID", "ADDTYPE");

            addressCode = rohanHashMap.get("ADDID");
            addressName = rohanHashMap.get("ADDTYPE");

            // The key names differ by master: religion uses KEYID, and the business and minor
            // masters use ORBY for their codes.
            HashMap<String, ArrayList<String>> kunalHashMap =
                    JsonHelper.extractKeysFromJSONArray(kunalJSONArray, "KEYID", "DESC");
            religionCode = kunalHashMap.get("KEYID");
            religionName = kunalHashMap.get("DESC");

            HashMap<String, ArrayList<String>> vibhorHashMap =
                    JsonHelper.extractKeysFromJSONArray(vibhorJSONArray, "ORBY", "DESC");
            businessCode = vibhorHashMap.get("ORBY");
            businessName = vibhorHashMap.get("DESC");

            HashMap<String, ArrayList<String>> vrishiHashMap =
                    JsonHelper.extractKeysFromJSONArray(vrishiJSONArray, "ORBY", "DESC");
            minorCode = vrishiHashMap.get("ORBY");
            minorName = vrishiHashMap.get("DESC");

            HashMap<String, ArrayList<String>> satiHashMap =
                    JsonHelper.extractKeysFromJSONArray(satiJSONArray, "CODE", "DESC");
            stateCode = satiHashMap.get("CODE");
            stateName = satiHashMap.get("DESC");

            // District entries are keyed by SATECODE and DESTIC, so districtCode holds each
            // entry's SATECODE value.
            HashMap<String, ArrayList<String>> pratyushHashMap =
                    JsonHelper.extractKeysFromJSONArray(pratyushJSONArray, "SATECODE", "DESTIC");
            districtCode = pratyushHashMap.get("SATECODE");
            districtName = pratyushHashMap.get("DESTIC");

            // Called only after every list is assigned. The fields are replaced rather than filled
            // in, so any adapter built before this point still holds the old lists.
            listener.onFetch();
        }
        catch (Exception e){
            BasePage.toastValidationMessage(this,e.getMessage(),com.norvalia.R.drawable.error);
        }

    }

    /**
     * Uses the cached master JSON when it contains EDUCATION and skips the network entirely.
     * Otherwise it fetches masters through PS_FSGetMasterData, replaces the cache, and builds the
     * lists. Either way the listener fires only through initRegSpinnerData.
     */
    void getRegistrationMasters(OnFetchListener listener) {

        JSONObject jsonObject = db.getMastersData();
        // Only EDUCATION is checked. A cache that lacks another master still takes this path, and
        // the load then ends in initRegSpinnerData's catch.
        if (jsonObject.has("EDUCATION")) {
            initRegSpinnerData(jsonObject, listener);
        } else {
            try {

                BasePage.showProgressDialog(this);

                // Only credentials are sent; a single reply returns every master.
                String reqRespData = "<MRREQ><REQTYPE>PSFSMD</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>";

                String value = BasePage.soapRequestdata(reqRespData, "PS_FSGetMasterData");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(value.getBytes())
                        .setTag("PS_FSGetMasterData")
                        .setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String res) {
                        if (!res.isEmpty()) {
                            try {
                                String extractedStr = res.substring(res.indexOf("{"), res.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(extractedStr);
                                Log.d(TAG, "" + jsonObject);

                                JSONObject jsonMRRESP = jsonObject.getJSONObject("MRRESP");
                                int STCODE = jsonMRRESP.getInt("STCODE");

                                BasePage.closeProgressDialog();

                                // On STCODE 0, STMSG must be an object holding all the masters.
                                // Any other type, such as plain text, is reported as invalid
                                // master data.
                                if (STCODE == 0) {

                                    if (jsonMRRESP.get("STMSG") instanceof JSONObject) {
                                        JSONObject data = jsonMRRESP.getJSONObject("STMSG");
                                        JSONObject jainJSONArray = data.optJSONObject("EDUCATION");
                                        JSONObject niteshJSONArray = data.optJSONObject("NOMINEE");
                                        JSONObject sameerJSONArray = data.optJSONObject("OCCU");
                                        JSONObject vikashJSONArray = data.optJSONObject("MARRITAL");
                                        JSONObject rohanJSONArray = data.optJSONObject("ADDPROOF");
                                        JSONObject abhaJSONArray = data.optJSONObject("MODEOF");
                                        JSONObject kunalJSONArray = data.optJSONObject("RELCODE");
                                        JSONObject vibhorJSONArray = data.optJSONObject("MSTBUSI");
                                        JSONObject vrishiJSONArray = data.optJSONObject("MSTMIN");
                                        JSONObject satiJSONArray = data.optJSONObject("STATE");
                                        JSONObject pratyushJSONArray = data.optJSONObject("DISTRIC");
                                        JSONObject siddharthJSONArray = data.optJSONObject("REVILIST");

                                        // The old cache is cleared before the new set is inserted,
                                        // so the table holds a single master set. Storing happens
                                        // before parsing, so the cached path will later return
                                        // this data even if initRegSpinnerData fails on it now.
                                        db.deleteData(DatabaseHelper.sqtable_MasterJSON);
                                        db.insertMasterData(data);
                                        initRegSpinnerData(data, listener);
                                    } else {
                                        nBasePage.showErrorDialog(PSFBMTSend.this, "Invalid Master Data");
                                    }

                                } else {
                                    // With a non-zero code, STMSG is a message string that is
                                    // shown to the user.
                                    nBasePage.showErrorDialog(PSFBMTSend.this, jsonMRRESP.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.closeProgressDialog();
                                nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (error.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                        }


                        BasePage.closeProgressDialog();
                        nBasePage.showErrorDialog(PSFBMTSend.this, getResources().getString(com.norvalia.R.string.common_error));
                    }
                });

            } catch (Exception e) {
                // Only request building can throw here; the reply is handled inside the callbacks.
                BasePage.closeProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Trims before checking, so spaces never count. With length 3, " ab " trims to "ab", whose
     * length is 2, and fails; a length of 0 accepts any text that is not blank.
     */
    boolean isValidate(EditText text, int length) {
        if (text.getText().toString().trim().isEmpty()) {
            return false;
        } else {
            if (text.getText().toString().trim().length() < length) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Treats text that is blank after trimming as missing.
     */
    boolean isValidate(EditText text) {
        return !text.getText().toString().trim().isEmpty();
    }

    boolean isValidate(TextView text) {
        return !text.getText().toString().trim().isEmpty();
    }

    /**
     * Returns the trimmed text, the same value that isValidate checked.
     */
    String getEtText(EditText text) {
        return text.getText().toString().trim();
    }

    String getEtText(TextView text) {
        return text.getText().toString().trim();
    }

    /**
     * Binds nameList directly as the adapter's data, so the spinner's selected position is an
     * index into that list.
     */
    void initSpinner(Spinner spinner, ArrayList<String> nameList) {
        spinner.setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, nameList));
    }


    /**
     * Tells an OnCallSuccessListener which step produced the result; doRegistrationProcess always
     * reports SUBMIT.
     */
    enum RegType {
        AADHAAR, PAN, EKYC, PINCODE, OTP,SUBMIT
    }


    /**
     * Receives the MRRESP object from a call whose STCODE was 0.
     */
    public interface OnCallSuccessListener {
        void onSuccess(JSONObject jsonObject, RegType regType);
    }

    /**
     * Receives the day/month/year string built by showDatePicker, trailing space included.
     */
    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }


    /**
     * No action is taken here when permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {

    }

    /**
     * No action is taken here when permissions are denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionList) {

    }

}
