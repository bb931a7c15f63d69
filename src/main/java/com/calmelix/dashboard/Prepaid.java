/*
 * Runs the prepaid mobile recharge screen and its plan lookups. Picking an operator in the spinner
 * stores its code, name, plans link and service id in fields. The submit check, the confirm dialog
 * and both plan requests read those fields, so an operator has to be picked before any of them can
 * work. Submit checks the form, shows a confirm dialog, and then calls either paymentOption or
 * RechargesWebServiceCall. R-offers come from a SOAP call that fills a dialog tied to the amount
 * field. Simple plans take two calls: first a circle list, then the chosen circle's plan as HTML
 * shown in a WebView. onClearControl resets the form after a recharge.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CircleListGeSe;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.RofferGeSe;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.MplanCircleAdapter;
import com.calmelix.adapter.SPAdapterRecharge;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class Prepaid extends BaseActivity implements clearControl{
	/**
	 * Set from the amount field at submit time. Text that will not parse becomes 0, which the
	 * amount check then rejects.
	 */
	double amount;
	Spinner oprlist;
	EditText txtCustomerMob;
	EditText pin;
	TextView txtcus_num;
	EditText txtAmount;
	LinearLayout rtypeLayout;
	RadioButton rbTopup;
	RadioButton rbScheme;
	Button btnSubmit;
	Button boroffer;
	Button btnViewPlans;
	Button btnsimpleplan;
	RelativeLayout rlSMSPin;
	LinearLayout linearLayout;
	String msgtype;
	/**
	 * True when ATS is on and the chosen operator is in restrictedOprId; it forces a top-up at
	 * submit whatever the radio buttons show.
	 */
	boolean tSelect;
	MplanCircleAdapter MPSAdapter;
	DatabaseHelper db;

	String oprName;
	/**
	 * Starts empty so the view-plans check at 227 treats "no operator picked yet" the same as
	 * "operator without a link".
	 */
	String oprPlanLink = "";
	/**
	 * Service id of the chosen operator, sent in the SERID element of the R-offer and simple-plan
	 * requests; it stays empty until an operator is picked.
	 */
	String ServiceID = "";
	AlertDialog.Builder builder;
	AlertDialog.Builder infoBuilder;
    String prepaidServiceType;
    SPAdapterRecharge spinnerAdapter;
    ArrayList<OperatorListGeSe> PrepaidList;
	/**
	 * Used as the log tag and as a prefix in the permission error toast.
	 */
	String TAG = "555";
	String tempmob="";



	// Operators for which the recharge type choice is hidden and a top-up is always sent
	public static String[] restrictedOprId = {"1", "4", "3", "5", "6", "9", "17", "18"};

	/**
	 * Builds the form, wires all listeners and loads the operator list; the visibility of the type
	 * radios and the SMS pin row follows the flags from ResponseString.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.prepaid);

		// The handler is installed only when the current default is not already an
		// ExceptionHandler, so creating the activity again does not stack handlers.
		Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (!(originalHandler instanceof ExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Prepaid.this));
		}

		// Back always returns to HomePage with CLEAR_TOP and finishes this screen instead of
		// popping to the previous one.
		OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
			@Override
			public void handleOnBackPressed() {
				Intent h = new Intent(Prepaid.this, HomePage.class);
				h.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(h);
				finish();
			}
		};
		getOnBackPressedDispatcher().addCallback(this, callback);

		CardView cv_back = findViewById(R.id.cv_back);
		// The on-screen back card reuses the same callback, so both paths behave the same.
		cv_back.setOnClickListener(view -> {
			callback.handleOnBackPressed();
		});

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.hide();
		}

		db = new DatabaseHelper(this);
		prepaidServiceType = this.getResources().getString(com.norvalia.R.string.prepaidserviceid);
		rbTopup = (RadioButton) findViewById(R.id.radio0);
		rbScheme = (RadioButton) findViewById(R.id.radio1);
		txtCustomerMob = (EditText) findViewById(R.id.pCustomermobile);
		txtAmount = (EditText) findViewById(R.id.pAmount);
		pin = (EditText) findViewById(R.id.pPin);
		rlSMSPin=(RelativeLayout)findViewById(R.id.rl_sms_pin);
		oprlist = (Spinner) findViewById(R.id.oprList);
		rtypeLayout = (LinearLayout) findViewById(R.id.rtypeRadio);
		boroffer = (Button) findViewById(R.id.btnRoffer);

		btnsimpleplan = (Button) findViewById(R.id.btnsimpleplan);

		txtcus_num = (TextView) findViewById(R.id.txtcus_num);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		btnViewPlans = findViewById(R.id.btn_view_plans);
		PrepaidList = new ArrayList<>();
		// The list from OperatorList replaces the empty list, and the same instance backs the
		// adapter; validation elsewhere treats spinner position 0 as "no operator picked".
		PrepaidList = OperatorList(this, prepaidServiceType,"pr",TAG);
        spinnerAdapter = new SPAdapterRecharge(this, R.layout.spinner_item_row, PrepaidList, "pr");
		oprlist.setAdapter(spinnerAdapter);

		try{
			// Both values are parsed only when both strings are non-empty; a non-numeric value is
			// logged and the Constants keep their earlier values. They decide the payment path at
			// 335.
			if(!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")){
				Constants.membertype=Integer.parseInt(ResponseString.getMemberType());
				Constants.rtlevel=Integer.parseInt(ResponseString.getRTLevel());}
		}catch (NumberFormatException e){
			e.printStackTrace();
			Crashlytics.logException(e);
		}


		builder = new AlertDialog.Builder(this);
		infoBuilder = new AlertDialog.Builder(this);

		// The recharge type radios appear only when the ATS status is on; otherwise every recharge
		// is sent as a top-up.
		if(ResponseString.getATSStatus()) {
			rtypeLayout.setVisibility(View.VISIBLE);
		} else {
			rtypeLayout.setVisibility(View.GONE);
		}

		oprlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				// Copies the chosen operator's data into shared state; mOpcode is the static field
				// of BaseActivity passed to the recharge calls.
				OperatorListGeSe item=spinnerAdapter.getItem(pos);
				mOpcode=item.getSMSCode();
				oprName=item.getServiceName();
				oprPlanLink = item.getPlansLink();
				ServiceID=item.getServiceId();
				// With ATS on, operators in restrictedOprId hide the radios and set tSelect. With
				// ATS off, tSelect is left unchanged because submit does not read it.
				if(ResponseString.getATSStatus()) {
					if (checkArray(restrictedOprId, item.getOprID())) {
						tSelect = true;
						rtypeLayout.setVisibility(View.GONE);
					} else {
						tSelect = false;
						rtypeLayout.setVisibility(View.VISIBLE);
					}
				}
				// The customer care row is shown only for a non-null, non-empty number.
				if(item.getOprcuscarno()!=null && !item.getOprcuscarno().equals(""))  {
					linearLayout.setVisibility(View.VISIBLE);
					txtcus_num.setText(item.getOprcuscarno());
				}
				else{
					linearLayout.setVisibility(View.GONE);
				}
			}



			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Tapping the right-hand drawable of the mobile field opens the contact picker
		txtCustomerMob.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Index 2 of getCompoundDrawables is the right-hand drawable, so a touch released
				// within its width from the field's right edge counts as a tap on that icon.
				// Request code 3 is handled in onActivityResult.
				if(event.getAction() == MotionEvent.ACTION_UP) {
					if(event.getRawX() >= (txtCustomerMob.getRight() - txtCustomerMob.getCompoundDrawables()[2].getBounds().width())){
						Intent intent=new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(intent, 3);
						return true;
					}
				}
				return false;
			}
		});

		btnViewPlans.setOnClickListener(view -> {
				// Three outcomes: a link opens ViewPlans with it as the "link" extra; an operator
				// without a link gives "URL Not Available"; no operator gives the select-operator
				// prompt.
				if (oprPlanLink != null && !oprPlanLink.isEmpty()) {
					Intent i = new Intent(Prepaid.this, ViewPlans.class);
					i.putExtra("link", oprPlanLink);
					startActivity(i);
				} else if (oprlist.getSelectedItemPosition() > 0) {
					toastValidationMessage(Prepaid.this, "URL Not Available", com.norvalia.R.drawable.ic_error);
				} else {
					toastValidationMessage(Prepaid.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
				}
		});

		// The pin row and the pin field are shown or hidden together, and submit checks the pin
		// only when the same flag is set.
		if(ResponseString.getRequiredSmsPin()){
			rlSMSPin.setVisibility(View.VISIBLE);
			pin.setVisibility(View.VISIBLE);
		}else{
			rlSMSPin.setVisibility(View.GONE);
			pin.setVisibility(View.GONE);
		}

		btnSubmit = (Button) findViewById(R.id.button4);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Parsing happens before validation, so "abc" becomes 0 and fails the
				// positive-amount check, while "10.5" passes.
				if(!txtAmount.getText().toString().isEmpty()){
					try {
						amount = Double.parseDouble(txtAmount.getText().toString());
					} catch (NumberFormatException e) {
						amount = 0;
					}
				}
					
				// Checks run in order: operator, mobile empty, mobile length, amount empty, amount
				// positive, then SMS pin. The first failure shows a toast and returns while the
				// button is still clickable.
				if (oprlist.getSelectedItemPosition() == 0) {
					toastValidationMessage(Prepaid.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
					return;
				}
				if (txtCustomerMob.getText().toString().isEmpty()) {
					toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
					txtCustomerMob.requestFocus(0);
					return;
				}
				
				// Only the length is checked here: "98765" fails, while any 10 characters pass.
				// The R-offer path uses a stricter digit pattern.
				if (txtCustomerMob.getText().toString().length() != 10) {
					toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.plsenterdigitmobno), com.norvalia.R.drawable.ic_error);
					return;
				}
				
				if (txtAmount.getText().toString().isEmpty()) {
					toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
					return;
				}
				
				if (amount <= 0) {
					toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
					return;
				}	
				if(ResponseString.getRequiredSmsPin()) {
					String mSmsPin = pin.getText().toString();
					if (!checkSMSPin(Prepaid.this, mSmsPin)) {
						toastValidationMessage(Prepaid.this, BasePage.ErrorSMSPin, com.norvalia.R.drawable.ic_error);
						pin.requestFocus();
						return;
					}
				}
				// Blocks a second submit while the dialog or request is pending. Cancel,
				// selectCall and onClearControl make the button clickable again.
				btnSubmit.setClickable(false);

				// msgtype "0" means top-up and "1" means scheme. Restricted operators and the
				// ATS-off case always give "0".
				String mTypeDesc = null;
				if (ResponseString.getATSStatus()) {
					if (tSelect) {
						msgtype = "0";
						mTypeDesc = getResources().getString(R.string.lbl_topup);
					} else {
						if (rbTopup.isChecked()) {
							msgtype = "0";
							mTypeDesc = getResources().getString(R.string.lbl_topup);
						}
						if (rbScheme.isChecked()) {
							msgtype = "1";
							mTypeDesc = getResources().getString(R.string.lbl_scheme);
						}
					}
				} else {
					msgtype = "0";
					mTypeDesc = getResources().getString(R.string.lbl_topup);
				}
				
				// Builds the confirmation text from the operator name, the type label and the raw
				// mobile and amount text.
				try {
					msg = "Operator : " + oprName +
							"\nType : " + mTypeDesc +
							"\nMobile No : " + txtCustomerMob.getText().toString() +
							"\nAmount : " + txtAmount.getText().toString();
				} catch (NullPointerException e) {
					e.printStackTrace();
					Crashlytics.logException(e);
					toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
					btnSubmit.setClickable(true);
				}
				// The builder is a shared field, so each submit sets the title, message and both
				// listeners again before creating a new dialog.
				builder.setTitle(com.norvalia.R.string.confirm_exit);
				builder.setIcon(com.norvalia.R.drawable.confirmation);
				builder.setMessage(msg);
				builder.setPositiveButton("CONFIRM",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								((AlertDialog) (dialog)).getButton(AlertDialog.BUTTON_POSITIVE).setClickable(false);
								dialog.dismiss();

								// For example, membertype 3 and rtlevel 2 with PG available "1" go
								// to paymentOption. Any other membertype, rtlevel or PG
								// combination calls RechargesWebServiceCall directly. The amount
								// is parsed again from the field text.
								if(Constants.membertype>Constants.rtlevel)
								{
									if (ResponseString.getPGAvailable().equals("1")) {
										paymentOption(Prepaid.this,txtCustomerMob.getText().toString(),
												Double.parseDouble(txtAmount.getText().toString()), msgtype, "MobileRecharge",BaseActivity.mOpcode);
									}
									else {
										RechargesWebServiceCall(Prepaid.this,txtCustomerMob.getText().toString(),
												Double.parseDouble(txtAmount.getText().toString()), msgtype, "MobileRecharge",BaseActivity.mOpcode);
									}
								}
								else {
									RechargesWebServiceCall(Prepaid.this,txtCustomerMob.getText().toString(),
											Double.parseDouble(txtAmount.getText().toString()), msgtype, "MobileRecharge",BaseActivity.mOpcode);
								}
							}
						});
				// Cancelling makes submit clickable again, since no request was sent.
				builder.setNegativeButton("CANCEL", 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								btnSubmit.setClickable(true);
								dialog.dismiss();
							}
						});
				// Not cancelable, so only the two buttons can close the dialog, and each of them
				// sets the submit button state.
				builder.setCancelable(false);
				AlertDialog alert = builder.create();
				alert.getWindow().setBackgroundDrawableResource(com.norvalia.R.drawable.ic_bg_white_round);
				alert.show();
			}
		});

		// R-offers need a mobile number and an operator; the listener class checks both before
		// browseROffer runs.
		boroffer.setOnClickListener(new BrowsePlanClickListener());

		
		// A simple plan needs an operator first, because the plan request later uses its
		// ServiceID.
		btnsimpleplan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(oprlist.getSelectedItemPosition()==0){
					toastValidationMessage(Prepaid.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
					return;
				}
				else {
					GetMplanCircleList();
				}

			}

		});
	}
	/**
	 * Wraps the GCRL proof in a SOAP envelope for GetMplanCircleList and posts it with Volley to
	 * the configured base URL. On STCODE "0" it builds the circle list and opens the picker; any
	 * other code toasts STMSG with the "571" prefix.
	 */
	public void GetMplanCircleList() {
		try {
			String MPLANRequest = soapRequestdata(sRequestClass.getProof("GCRL"),"GetMplanCircleList");
			final String url = CommonSettingGeSe.getURL() + "OtherService.asmx";
			StringRequest strRequest = new StringRequest(Request.Method.POST, url, (String response) -> {
				if (response != null && !response.isEmpty()) {
					try {
						final JSONArray item;
						// The JSON sits inside the SOAP reply, so the text from the first "{" to
						// the last "}" is parsed. With no "{", substring throws and the catch only
						// prints the trace.
						String sub = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
						JSONObject jsonObject = new JSONObject(sub);
						Log.d("jsonObject  group2", "" + jsonObject);
						jsonObject = jsonObject.getJSONObject("MRRESP");
						final String mStcode = jsonObject.getString("STCODE");
						ResponseString.setStcode(mStcode);

						// STMSG can be an array of circles or a single object; both end up as a
						// list, with one element in the single-object case.
						final Object message = jsonObject.get("STMSG");

						if (mStcode.equals("0")) {
							ArrayList<CircleListGeSe> lstPkgList = new ArrayList<>();
							if (message instanceof JSONArray) {
								item = jsonObject.getJSONArray("STMSG");
								for (int counter = 0; counter < item.length(); counter++) {
									final JSONObject order = item.getJSONObject(counter);
									CircleListGeSe PName = new CircleListGeSe();
									PName.setCircleName(order.getString("CIRNM"));
									lstPkgList.add(PName);
								}
							} else if (message instanceof JSONObject) {
								JSONObject order = jsonObject.getJSONObject("STMSG");
								CircleListGeSe PName = new CircleListGeSe();
								PName.setCircleName(order.getString("CIRNM"));
								lstPkgList.add(PName);
							}

							viewSimpleMPlanDialog(lstPkgList);
						} else {
							String strMessage = jsonObject.getString("STMSG");
							ResponseString.setStmsg(strMessage);
							Toast.makeText(Prepaid.this, "571" + " " + ResponseString.getStmsg(), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}, error -> {
				VolleyLog.d("571", "Error: " + error.getMessage());
				Crashlytics.logException(error);
				Toast.makeText(Prepaid.this, "571" + " " + BasePage.ErrorChecking(Prepaid.this, "571", error), Toast.LENGTH_LONG).show();
			})
			{
				// The body is the SOAP XML in the default charset, sent with a SOAP content type
				// instead of form parameters.
				@Override
				public byte[] getBody() throws AuthFailureError {
					return MPLANRequest.getBytes();
				}

				@Override
				public String getBodyContentType() {
					return "application/soap+xml";
				}
			}	;

			// Keeps Volley's default retry count and backoff but uses connectTimeout as the
			// initial timeout.
			strRequest.setRetryPolicy(new DefaultRetryPolicy(connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			// The tag lets the shared AppController queue find this request by name.
			AppController.getInstance().addToRequestQueue(strRequest, "CircleList_Req");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists circle names; tapping one requests that circle's simple plan and closes the picker.
	 * The adapter is kept in MPSAdapter so the click handler can read the tapped item.
	 */
	void viewSimpleMPlanDialog(ArrayList<CircleListGeSe> lstOperatorCircleList) {
		final Dialog dialogViewPlan = new Dialog(Prepaid.this, R.style.DialogSlideAnim);
		dialogViewPlan.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogViewPlan.setContentView(R.layout.product_fragment_layout);
		dialogViewPlan.setCancelable(true);

		final ListView product_listview;
		product_listview = (ListView) dialogViewPlan.findViewById(R.id.product_listview);

		MPSAdapter = new MplanCircleAdapter(Prepaid.this, R.layout.listview_raw, lstOperatorCircleList);
		product_listview.setAdapter(MPSAdapter);

		product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				CircleListGeSe item = MPSAdapter.getItem(position);
				getSimplePlan(item.getCircleName());
				dialogViewPlan.dismiss();
			}

		});
		product_listview.setTextFilterEnabled(true);
		dialogViewPlan.show();
	}


	/**
	 * Builds a GPROD request from the account mobile and SMS password in ResponseString, the
	 * operator's ServiceID and the customer number. It posts it as GetPrepaidROffer_Dynamic and
	 * shows the offers in a dialog tied to the amount field.
	 */
	private void browseROffer() {
		try{String URL = "https://api.recharge-host.example/mRechargeWSA/OtherService.asmx";
			// The number must be 10 digits starting with 6 to 9: "9876543210" passes, "5876543210"
			// gets the enter-mobile prompt.
			if (!txtCustomerMob.getText().toString().isEmpty() && txtCustomerMob.getText().toString().matches("^[6-9][0-9]{9}$")) {
				if (!isInternetConnected(Prepaid.this)) {
					toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
					return;
				}
				showProgressDialog(Prepaid.this);
				String mobno = ResponseString.getMobno().trim();
				String mpin = ResponseString.getSmspwd().trim();

				String GPRODRequest = "<MRREQ><REQTYPE>GPROD</REQTYPE><MOBILENO>" + mobno + "</MOBILENO><SMSPWD>" + mpin + "</SMSPWD><SERID>" + ServiceID + "</SERID><MOBILE>" + txtCustomerMob.getText().toString() + "</MOBILE></MRREQ>";

				GPRODRequest = soapRequestdata(GPRODRequest, "GetPrepaidROffer_Dynamic");
				// Tag used to cancel the request
				AndroidNetworking.post(URL).setContentType("application/soap+xml").addByteBody(GPRODRequest.getBytes()).setTag("GetPrepaidROffer_Dynamic").setPriority(Priority.HIGH).
						build().
						getAsString(new StringRequestListener() {
							@Override
							public void onResponse(String response) {
								if (!response.isEmpty() ) {
									try {

										response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
										JSONObject jsonObject = new JSONObject(response);
										jsonObject = jsonObject.getJSONObject("MRRESP");
										// Here STCODE is read as an int and compared with 0,
										// whereas the circle-list path compares the string "0".
										int tempStatusCode = jsonObject.getInt("STCODE");
										String stmessage = jsonObject.getString("STMSG");

										if (tempStatusCode == 0) {

											final Object message = jsonObject.get("STMSG");

											ArrayList<RofferGeSe> lstPkgList = new ArrayList<>();
											if (message instanceof JSONArray) {
												final JSONArray item = jsonObject.getJSONArray("STMSG");
												for (int counter = 0; counter < item.length(); counter++) {
													final JSONObject order = item.getJSONObject(counter);
													RofferGeSe PName = new RofferGeSe();
													PName.setAmount(order.getString("RS"));
													PName.setDescription(order.getString("DESC"));
													lstPkgList.add(PName);
												}
											} else {
												JSONObject order = jsonObject.getJSONObject("STMSG");
												RofferGeSe PName = new RofferGeSe();
												PName.setAmount(order.getString("RS"));
												PName.setDescription(order.getString("DESC"));
												lstPkgList.add(PName);
											}
											showROfferDialog(Prepaid.this, txtAmount, lstPkgList);
										} else {
											toastValidationMessage(Prepaid.this, stmessage, com.norvalia.R.drawable.ic_error);
										}

										// The progress dialog is closed on both status branches,
										// and again in the catch if parsing fails.
										closeProgressDialog();
									} catch (Exception e) {
										closeProgressDialog();
										e.printStackTrace();
										toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
									}
								}
							}

							@Override
							public void onError(ANError error) {
								if (error.getErrorCode() != 0) {
									// received error from server
									// error.getErrorCode() - the error code from server
									// error.getErrorBody() - the error body from server
									// error.getErrorDetail() - just an error detail
									Log.d(TAG, error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());

								} else {
									// error.getErrorDetail() : connectionError, parseError, requestCancelledError
									Log.d(TAG, error.getErrorDetail());
								}
								// Every network failure, whatever its code, ends in the same
								// generic toast once the details are logged.
								closeProgressDialog();
								toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
							}
						});

			} else {

				txtCustomerMob.requestFocus();
				toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
			}

		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Moves focus to the amount field first, then checks mobile, operator and connectivity in that
	 * order before starting the R-offer request.
	 */
	class BrowsePlanClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			txtAmount.requestFocus();
			
			if (txtCustomerMob.getText().toString().isEmpty()) {
				toastValidationMessage(Prepaid.this, "Please Enter Customer Number", com.norvalia.R.drawable.ic_error);
				return;
			}

			else if(oprlist.getSelectedItemPosition()==0){
				toastValidationMessage(Prepaid.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
				return;
			}

			else if(isInternetConnected(Prepaid.this)){
				browseROffer();
			}

		}

	}

	/**
	 * Closing the progress dialog on pause keeps it from staying up while the activity is not in
	 * the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		closeProgressDialog();
	}

	/**
	 * Request code 3 comes from the contact picker opened by the mobile field's icon. The picked
	 * number is written into the field and still has to pass the submit checks.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {

		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
			case (3):
				if (resultCode == Activity.RESULT_OK) {
					String contactNumber=getContactData(data);
					txtCustomerMob.setText(contactNumber);
				}
				break;
		}
	}

	/**
	 * Makes submit clickable again when the selectCall callback fires.
	 */
	@Override
	public void selectCall(int position) {
		btnSubmit.setClickable(true);
	}


	/**
	 * Resets the form after a recharge: setting the adapter again sends the spinner back to its
	 * first entry, and the fields, pin and plans link are cleared.
	 */
	@Override
	public void onClearControl() {
		btnSubmit.setClickable(true);
		updateHomeUI(Prepaid.this);
		oprlist.setAdapter(spinnerAdapter);
		txtCustomerMob.setText("");
		txtAmount.setText("");
		oprPlanLink = "";
		pin.setText("");
		txtCustomerMob.requestFocus();
	}

	/**
	 * Uses an equals-based contains, so checkArray(restrictedOprId, "4") gives true and "2" or
	 * null gives false.
	 */
	public static boolean checkArray(String[] arr, String toCheckValue) {
		// check if the specified element is present in the array
		boolean test = false;
		test = Arrays.asList(arr).contains(toCheckValue);
		return test;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request code 1, a grant rebuilds the spinner adapter over the same PrepaidList, a
		// denial shows a toast, and an empty result array counts as a denial.
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try{

						spinnerAdapter = new SPAdapterRecharge(Prepaid.this, R.layout.spinner_item_row, PrepaidList, "pr");
						oprlist.setAdapter(spinnerAdapter);

					}
					catch(Exception e) {
						toastValidationMessage(Prepaid.this, TAG+" - "+getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
						e.printStackTrace();
					}
				} else {
					toastValidationMessage(Prepaid.this, "Permission Compulsary for Image Save", com.norvalia.R.drawable.ic_error);
				}
				return;
			}
		}
	}
	/**
	 * Sends a GSPLAN request with the chosen circle name and the operator's ServiceID as
	 * GetSimplePlan. On status 0 it decodes STMSG to UTF-8 HTML and shows it.
	 */
	public void getSimplePlan(String circle) {
		try {
			final String URL = "https://api.recharge-host.example/mRechargeWSA/OtherService.asmx";
			showProgressDialog(Prepaid.this);
			final String mobno = ResponseString.getMobno().trim();
			final String mpin = ResponseString.getSmspwd().trim();

			String PLANRequest = "<MRREQ><REQTYPE>GSPLAN</REQTYPE><MOBILENO>" + mobno + "</MOBILENO><SMSPWD>" + mpin + "</SMSPWD><SERID>" + ServiceID + "</SERID><CIRCLE>" + circle + "</CIRCLE></MRREQ>";

			PLANRequest = soapRequestdata(PLANRequest, "GetSimplePlan");
			// Tag used to cancel the request
			AndroidNetworking.post(URL).setContentType("application/soap+xml").addByteBody(PLANRequest.getBytes()).setTag("GetSimplePlan").setPriority(Priority.HIGH).
					build().
					getAsString(new StringRequestListener() {
						@Override
						public void onResponse(String response) {
							if (!response.isEmpty() ) {
								try {
									response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
									JSONObject jsonObject = new JSONObject(response);
									jsonObject = jsonObject.getJSONObject("MRRESP");
									int tempStatusCode = jsonObject.getInt("STCODE");
									String stmessage = jsonObject.getString("STMSG");

									if (tempStatusCode == 0) {
										String encodedByte = stmessage;
										// The plan list arrives as Base64-encoded HTML
										byte[] data = Base64.decode(encodedByte, Base64.DEFAULT);
										String text = new String(data, "UTF-8");
										viewPlansDialog(text);
									} else {
										toastValidationMessage(Prepaid.this, stmessage, com.norvalia.R.drawable.ic_error);
									}

									closeProgressDialog();
								} catch (Exception e) {
									closeProgressDialog();
									e.printStackTrace();
									toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
								}
							}
						}

						@Override
						public void onError(ANError error) {
							if (error.getErrorCode() != 0) {
								// received error from server
								// error.getErrorCode() - the error code from server
								// error.getErrorBody() - the error body from server
								// error.getErrorDetail() - just an error detail
								Log.d(TAG, error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());

							} else {
								// error.getErrorDetail() : connectionError, parseError, requestCancelledError
								Log.d(TAG, error.getErrorDetail());
							}
							closeProgressDialog();
							toastValidationMessage(Prepaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows plan HTML in a WebView dialog whose back card only dismisses the dialog.
	 */
	void viewPlansDialog(String plans)
	{
		final Dialog dialogViewPlan = new Dialog(Prepaid.this,R.style.DialogSlideAnim);
		dialogViewPlan.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogViewPlan.setContentView(R.layout.view_plans_layout);
		dialogViewPlan.setCancelable(true);

		final WebView webview ;
		webview = (WebView) dialogViewPlan.findViewById(R.id.webview);

		CardView cvBack = dialogViewPlan.findViewById(R.id.cv_back);
		cvBack.setOnClickListener(v -> {
			dialogViewPlan.dismiss();
		});

		// The HTML is Base64-encoded again and loaded with the "base64" encoding, so characters
		// such as '#' or '%' in the markup are not read as URL syntax by loadData.
		final String base64 = android.util.Base64.encodeToString(plans.getBytes(), android.util.Base64.NO_PADDING);
		String mimeType = "text/html";
		String encoding = "base64";

		webview.loadData(base64, mimeType, encoding);

		dialogViewPlan.show();
	}

}
