/*
 * Collects the choices for a DTH activation: operator, box type, connection type, language, offer
 * pack and number of connections, then opens the customer step. Picking an operator stores its
 * service id and requests the box, connection and language lists. Once box, connection and
 * language ids are all set, it requests the offer list. Every choice lives in static fields on
 * Constants, so it outlives this screen; clearAllVariable resets them on back navigation and when
 * the customer step returns RESULT_OK. Next proceeds only when all six ids are non-empty.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;

import com.norvalia.AsyncLib.AsyncDTHActivationConnection;
import com.norvalia.AsyncLib.AsyncDTHOfferList;
import com.norvalia.BeansLib.ActivationDetails;
import com.norvalia.BeansLib.DTHOffer;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.DTHConnectionCallback;
import com.norvalia.InterfaceLib.DTHofferCallback;
import com.calmelix.R;
import com.calmelix.adapter.SPAdapterRecharge;
import com.calmelix.adapter.SpinnerAdapterDTHBox_Type;
import com.calmelix.adapter.SpinnerAdapterDTHConnection_Type;
import com.calmelix.adapter.SpinnerAdapterDTHLanguange;
import com.calmelix.adapter.SpinnerAdapterDTHOffer;
import com.calmelix.fragments.HomeFragment;

import java.util.ArrayList;

public class DTHActivation_connection extends BaseActivity {

    Spinner oprlist,spinnerboxType, spinnerconnectionType, spinnerofferPack, spinnerlanguange;
    Button btn_next;
    RadioGroup radionoofconnection;
    /**
     * Request code passed to startActivityForResult for the customer step and matched again in
     * onActivityResult.
     */
    int dthactivation_cutomer_code=89;
    String[] conections = {"Select","1", "2", "3", "4","5"};

    SPAdapterRecharge spinnerAdapter;

    BaseActivity ba;
    LinearLayout offer_layout;
    TextView offer, oamount, odisc;
    /**
     * TAG is passed to OperatorList and also prefixes the error toast in
     * onRequestPermissionsResult; dthServiceType is read from resources in onCreate.
     */
    String TAG="855",dthServiceType;
    ArrayList<OperatorListGeSe> DTHList;

    SpinnerAdapterDTHBox_Type btl;
    SpinnerAdapterDTHConnection_Type ctl;
    SpinnerAdapterDTHLanguange lgl;
    SpinnerAdapterDTHOffer offerAdapter;

    /**
     * Items most recently picked in the box, connection and language spinners, and the picked
     * offer; each is looked up by spinner position in the matching Constants list.
     */
    ActivationDetails bglDetail;
    ActivationDetails ctlDetail;
    ActivationDetails lglDetail;
    DTHOffer offerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dthactivation_connection);

        // Hide the ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Back press handling for system back button and OnBackPressedDispatcher
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle drawer if open
                if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
                    HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
                } else {
                    clearAllVariable();

                    Intent ii = new Intent(DTHActivation_connection.this, HomePage.class);
                    ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(ii);
                    finish();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        // Setup manual back from custom header
        CardView cv_back = findViewById(R.id.cv_back);
        // The header back card calls the same callback, so it behaves exactly like the system back
        // button.
        cv_back.setOnClickListener(v -> callback.handleOnBackPressed());

        spinnerboxType = findViewById(R.id.boxType);
        spinnerconnectionType = findViewById(R.id.connectionType);
        spinnerofferPack = findViewById(R.id.offerPack);
        spinnerlanguange = findViewById(R.id.languange);
        radionoofconnection = findViewById(R.id.noofconnection);
        btn_next = findViewById(R.id.btn_next);
        offer_layout = findViewById(R.id.offer_layout);
        offer = findViewById(R.id.offer);
        oamount = findViewById(R.id.oamount);
        odisc = findViewById(R.id.odisc);
        oprlist = findViewById(R.id.oprList);

        ba = new BaseActivity();
        // Offer details stay hidden until a real offer pack is picked in the offer spinner.
        offer_layout.setVisibility(View.GONE);
        dthServiceType = getResources().getString(R.string.dthserviceid);
        refereshOPRSpinner();

        oprlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {



                OperatorListGeSe mstModel = (OperatorListGeSe) spinnerAdapter.getItem(pos);

                // mOpcode and the service id come from the selected operator row; the service id
                // is what callConnectionWebService sends.
                mOpcode = mstModel.getSMSCode();
                Constants.dthactivation_serviceid = mstModel.getServiceId();
                // A null or empty service id skips the request, so the box, connection and
                // language spinners keep whatever lists they already had.
                if (Constants.dthactivation_serviceid != null && !Constants.dthactivation_serviceid.isEmpty()) {
                    callConnectionWebService();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spinnerboxType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // The position indexes straight into Constants.bglArray, the same list given to
                // the adapter in refereshBTLSpinner, so spinner rows and list entries line up.
                bglDetail = Constants.bglArray.get(pos);
                if(bglDetail != null){
                    Constants.dthactivation_boxtypeId = bglDetail.getBoxTypeId();
                }
                // Offers are requested only when none of the three ids is the empty string.
                // Whichever of box, connection or language is chosen last triggers the call, and
                // each later change requests the list again.
                if(!"".equals(Constants.dthactivation_boxtypeId) && !"".equals(Constants.dthactivation_connectionId) && !"".equals(Constants.dthactivation_languangeId)){
                    callOfferService();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spinnerconnectionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // Same pattern as the box spinner, indexing Constants.ctlArray and storing the
                // connection id.
                ctlDetail = Constants.ctlArray.get(pos);
                if(ctlDetail != null){
                    Constants.dthactivation_connectionId = ctlDetail.getConnectionId();
                }
                if(!"".equals(Constants.dthactivation_boxtypeId) && !"".equals(Constants.dthactivation_connectionId) && !"".equals(Constants.dthactivation_languangeId)){
                    callOfferService();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spinnerlanguange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // Same pattern again, indexing Constants.lglArray and storing the language id.
                lglDetail = Constants.lglArray.get(pos);
                if(lglDetail != null){
                    Constants.dthactivation_languangeId = lglDetail.getLanguangeId();
                }
                if(!"".equals(Constants.dthactivation_boxtypeId) && !"".equals(Constants.dthactivation_connectionId) && !"".equals(Constants.dthactivation_languangeId)){
                    callOfferService();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerofferPack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // Indexes Constants.offerArray, the list refereshOfferSpinner handed to the offer
                // adapter.
                offerDetail = Constants.offerArray.get(pos);
                // The "Select" entry is a placeholder. Picking it hides the details and clears
                // the offer id.
                if(offerDetail != null && !offerDetail.getOfferName().equalsIgnoreCase("Select")){
                    Constants.dthactivation_offerId = offerDetail.getOfferId();
                    offer.setText(offerDetail.getOfferName());
                    oamount.setText(offerDetail.getOfferAmount());
                    odisc.setText(offerDetail.getOfferDisc());
                    offer_layout.setVisibility(View.VISIBLE);
                } else {
                    // An empty offer id makes the Next check fail until a real offer is chosen.
                    Constants.dthactivation_offerId = "";
                    offer_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Noofconnection
        radionoofconnection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each radio id maps to the count as text, "1" to "5". clearCheck in
                // clearAllVariable reports no checked id, which matches no branch, so the count
                // stays at the "" that clearAllVariable set.
                if (checkedId == R.id.one) {
                    Constants.dthactivation_totalConnection = "1";
                } else if (checkedId == R.id.two) {
                    Constants.dthactivation_totalConnection = "2";
                } else if (checkedId == R.id.three) {
                    Constants.dthactivation_totalConnection = "3";
                } else if (checkedId == R.id.four) {
                    Constants.dthactivation_totalConnection = "4";
                } else if (checkedId == R.id.five) {
                    Constants.dthactivation_totalConnection = "5";
                }

            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six ids must be non-empty. For example, a missing connection count alone
                // still shows the "Please Select All Details" toast.
                if (!"".equals(Constants.dthactivation_serviceid) && !"".equals(Constants.dthactivation_offerId) && !"".equals(Constants.dthactivation_boxtypeId) && !"".equals(Constants.dthactivation_connectionId) && !"".equals(Constants.dthactivation_languangeId) && !"".equals(Constants.dthactivation_totalConnection)) {
                    Intent nextPAge = new Intent(DTHActivation_connection.this, DTHActivation_customer.class);
                    // The result comes back through onActivityResult with
                    // dthactivation_cutomer_code.
                    startActivityForResult(nextPAge, dthactivation_cutomer_code);
                }else {
                    toastValidationMessage(DTHActivation_connection.this, "Please Select All Details", com.norvalia.R.drawable.ic_error);
                }
            }
        });

    }


    /**
     * Fetches the Offer Packs List from the server for the selected
     * service, box type and connection type.
     */
    private void callOfferService() {
        // With no connection nothing is requested and nothing is shown. Any exception is only
        // printed, leaving the offer spinner as it was.
        try {
            if (isInternetConnected(DTHActivation_connection.this)) {
                AsyncDTHOfferList aoffer = new AsyncDTHOfferList(DTHActivation_connection.this, new DTHofferCallback() {
                    @Override
                    public void run(ArrayList<DTHOffer> offer) {
                        // A status code of "0" counts as success. The list is then read from
                        // AsyncDTHOfferList.activationArray, not from the callback's offer
                        // argument.
                        if (ResponseString.getStcode().equalsIgnoreCase("0")) {
                            Constants.offerArray = AsyncDTHOfferList.activationArray;
                            refereshOfferSpinner();
                        } else {
                                // On failure the offer list and offer id are cleared and the
                                // spinner is emptied, so Next stays blocked until offers load.
                                Constants.offerArray = null;
                                Constants.dthactivation_offerId = "";
                                spinnerofferPack.setAdapter(null);
                        }
                    }
                }, Constants.dthactivation_serviceid, Constants.dthactivation_boxtypeId, Constants.dthactivation_connectionId);
                // The operation name "DA_GetOfferList" is passed to onPreExecute; the callback
                // above handles the reply.
                aoffer.onPreExecute("DA_GetOfferList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  Takes the operator service ID and fetches the box types,
     *  connection types and languages.
     */
    private void callConnectionWebService() {
        try {
            if (isInternetConnected(DTHActivation_connection.this)) {
                AsyncDTHActivationConnection aconn = new AsyncDTHActivationConnection(DTHActivation_connection.this, new DTHConnectionCallback() {
                    @Override
                    public void run(ArrayList<ActivationDetails> mstmodel) {
                        // On success the three lists are copied from static fields of
                        // AsyncDTHActivationConnection into Constants before the spinners are
                        // rebuilt. The item listeners index those Constants lists, so they must be
                        // set first.
                        if (ResponseString.getStcode().equalsIgnoreCase("0")) {
                            Constants.bglArray = AsyncDTHActivationConnection.bglArray;
                            Constants.ctlArray = AsyncDTHActivationConnection.ctlArray;
                            Constants.lglArray = AsyncDTHActivationConnection.lglArray;

                            refereshBTLSpinner();
                            refereshCTLSpinner();
                            refereshLGLSpinner();

                        } else {
                            // On failure every selection, including the service id, is wiped and
                            // the spinners are reset before the server's message is shown.
                            clearAllVariable();
                            refereshAllSpinner();
                            toastValidationMessage(DTHActivation_connection.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                        }
                    }
                }, Constants.dthactivation_serviceid);

                aconn.onPreExecute("DA_GetBCLList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all shared activation state. The empty string is the unset value that the
     * offer-request check and the Next check test for; the lists become null.
     */
    private void clearAllVariable() {
        Constants.bglArray = null;
        Constants.lglArray = null;
        Constants.ctlArray = null;
        Constants.offerArray = null;
        radionoofconnection.clearCheck();
        Constants.dthactivation_serviceid = "";
        Constants.dthactivation_boxtypeId = "";
        Constants.dthactivation_connectionId = "";
        Constants.dthactivation_languangeId = "";
        Constants.dthactivation_offerId = "";
        Constants.dthactivation_totalConnection = "";
        offer_layout.setVisibility(View.GONE);
    }

    private void refereshAllSpinner() {
        // The operator spinner returns to its first entry. The dependent spinners get null
        // adapters, so nothing stays selectable in them until a new operator list arrives.
        oprlist.setSelection(0);
        spinnerboxType.setAdapter(null);
        spinnerconnectionType.setAdapter(null);
        spinnerlanguange.setAdapter(null);
        spinnerofferPack.setAdapter(null);
    }

    private void refereshOPRSpinner() {
        // The old operator list is emptied before the field is pointed at the new list from
        // OperatorList.
        if (DTHList != null && DTHList.size() > 0) {
            DTHList.clear();
        }
        // OperatorList is given the DTH service type from resources, the "d" flag and TAG; the
        // adapter below receives the same "d" flag.
        DTHList= OperatorList(DTHActivation_connection.this, dthServiceType, "d", TAG);
        spinnerAdapter = new SPAdapterRecharge(DTHActivation_connection.this, R.layout.spinner_item_row, DTHList, "d");
        oprlist.setAdapter(spinnerAdapter);
    }

    private void refereshBTLSpinner() {
        // With a null list the spinner keeps its previous adapter; refereshAllSpinner is what
        // blanks it.
        if (Constants.bglArray != null) {
            // The adapter is built over Constants.bglArray itself, so spinner positions match the
            // indexes used in the box-type listener.
            btl = new SpinnerAdapterDTHBox_Type(DTHActivation_connection.this, com.norvalia.R.layout.listview_raw, Constants.bglArray);
            btl.notifyDataSetChanged();
            spinnerboxType.setAdapter(btl);
        }
    }

    private void refereshCTLSpinner() {
        if (Constants.ctlArray != null) {
            // Built over Constants.ctlArray so positions match the connection-type listener.
            ctl = new SpinnerAdapterDTHConnection_Type(DTHActivation_connection.this, com.norvalia.R.layout.listview_raw, Constants.ctlArray);
            ctl.notifyDataSetChanged();
            spinnerconnectionType.setAdapter(ctl);
        }
    }

    private void refereshOfferSpinner() {
        if (Constants.offerArray != null) {
            // Built over Constants.offerArray so positions match the offer listener's lookup.
            offerAdapter = new SpinnerAdapterDTHOffer(DTHActivation_connection.this, com.norvalia.R.layout.listview_raw, Constants.offerArray);
            offerAdapter.notifyDataSetChanged();
            spinnerofferPack.setAdapter(offerAdapter);
        }
    }

    private void refereshLGLSpinner() {
        if (Constants.lglArray != null) {
            // Built over Constants.lglArray so positions match the language listener.
            lgl = new SpinnerAdapterDTHLanguange(DTHActivation_connection.this, com.norvalia.R.layout.listview_raw, Constants.lglArray);
            lgl.notifyDataSetChanged();
            spinnerlanguange.setAdapter(lgl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful customer step resets the form for a fresh activation; any other result
        // keeps the current selections.
        if (requestCode == dthactivation_cutomer_code && resultCode == RESULT_OK) {
            clearAllVariable();
            refereshAllSpinner();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater mi = getMenuInflater();
        // Members whose type is at or above rtlevel get the menu_rt menu; everyone else gets only
        // the sign-out menu.
        if (Constants.membertype >= Constants.rtlevel) {
            mi.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            mi.inflate(com.norvalia.R.menu.menu_signout, menu);
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sign-out logs the user out and the recharge-status item shows the last recharge status.
        // The method returns true for every item, including ones it does not handle.
        if (item.getItemId() == R.id.action_signout) {
            logout(DTHActivation_connection.this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog when the screen pauses.
        closeProgressDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // For request code 1, a granted permission reloads the operator spinner, and any
            // failure doing so shows an error toast prefixed with TAG. An empty or denied result
            // only shows a message.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Permission granted, refresh the operator spinner
                        refereshOPRSpinner();
                    } catch (Exception e) {
                        toastValidationMessage(this, TAG + " - " + getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        e.printStackTrace();
                    }

                } else {

                    // Permission denied
                    toastValidationMessage(this, "Permission Compulsary for Image Save", com.norvalia.R.drawable.ic_error);
                }

            }
        }
    }

}
