/*
 * Shows the services of one service type from the local database as a searchable list. newInstance
 * stores a position in the arguments, onCreate maps it to the service type, and onCreateView loads
 * the matching OperatorList rows. It then either sets up AdapterUtilityServices with the search
 * box or shows the no-data animation. Once the list is shown, getServicesUtility asks for storage
 * permissions if they are missing; otherwise it requests each icon whose .jpg is not yet in the
 * Pictures folder and redraws that row when the download reports back. Typing in the search box
 * filters the adapter, and clearing it restores the full list.
 */
package com.norvalia;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norvalia.AdapterLib.AdapterUtilityServices;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.interfaces.OnImageResponse;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;

public class UBFragment extends Fragment  {

    AdapterUtilityServices adapterUtility;
    EditText etSearch;
    BasePage baseP;
    /**
     * Passed as the tag of each download request and prefixed to the error toast.
     */
    final String TAG = "686";
    private static final String ARG_POSITION = "position";
    private int service_type;
    LottieAnimationView txtServiceNotFound;
    ArrayList<OperatorListGeSe> oprArray = new ArrayList<>();
    File extBaseDir;
    public UBFragment() {
        // Empty constructor is required for fragment subclasses
    }

    /**
     * onCreate reads the position from these arguments, and the framework keeps arguments when it
     * recreates the fragment, so the position survives recreation.
     */
    public static UBFragment newInstance(int position) {
        UBFragment frag = new UBFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment made without newInstance, and this line then
        // throws a NullPointerException.
        int position = getArguments().getInt(ARG_POSITION);
        // Position 2, for example, selects service type 26, and any position outside 0 to 10 gives
        // 0.
        switch (position) {
            case 0:
                service_type = 14;
                break;
            case 1:
                service_type = 11;
                break;
            case 2:
                service_type = 26;
                break;
            case 3:
                service_type = 12;
                break;

            case 4:
                service_type = 18;
                break;
            case 5:
                service_type = 19;
                break;
            case 6:
                service_type = 17;
                break;
            case 7:
                service_type = 20;
                break;

            case 8:
                service_type = 97;
                break;

            case 9:
                service_type = 37;
                break;

            case 10:
                service_type = 3;
                break;

            default:
                service_type = 0;
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.utilityservices_fragment, container, false);

        baseP = new BasePage();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.utilityservice_list);
        txtServiceNotFound = (LottieAnimationView) view.findViewById(R.id.anim_no_data);
        etSearch = (EditText) view.findViewById(R.id.et_search);

        // Loaded before the adapter exists; the watcher and the branch below both test this list
        // for emptiness.
        oprArray = getUtilityServices(requireActivity(), service_type);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // adapterUtility is created only when oprArray has rows, so this check keeps the
                // watcher from using a null adapter.
                if (!oprArray.isEmpty()) {
                    if (charSequence.toString().isEmpty()) {
                        // An empty query restores the full list through updateList, which also
                        // makes it the list that later filters search.
                        adapterUtility.updateList(oprArray);
                    } else {
                        adapterUtility.filter(charSequence.toString().toLowerCase());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (!oprArray.isEmpty()) {

            recyclerView.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);
            txtServiceNotFound.setVisibility(View.GONE);

            adapterUtility = new AdapterUtilityServices(requireActivity(), R.layout.row_layout, oprArray);
            recyclerView.setHasFixedSize(false);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapterUtility);
            // Runs after setAdapter because its download callbacks call adapterUtility.updateData.
            getServicesUtility();

        } else {
            txtServiceNotFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            etSearch.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns a new list with one entry per row whose ServiceType equals servicetype, passed as a
     * string such as "14". A null or empty cursor gives an empty list.
     */
    public ArrayList<OperatorListGeSe> getUtilityServices(Context context, int servicetype) {

        DatabaseHelper dbh = new DatabaseHelper(context);
        Cursor cur = dbh.getParticularRecord(DatabaseHelper.sqtable_OperatorList, "ServiceType", servicetype + "");
        OperatorListGeSe oB;
        ArrayList<OperatorListGeSe> arrayList = new ArrayList<>();

        if (cur != null && cur.getCount() > 0) {
            // The count check guarantees at least one row, so moveToFirst followed by do-while
            // reads the first row before advancing.
            cur.moveToFirst();

            do {

                String ServiceId = cur.getString(cur.getColumnIndex("ServiceID"));
                String ServiceName = cur.getString(cur.getColumnIndex("ServiceName"));
                String SMSCode = cur.getString(cur.getColumnIndex("SMSCode"));

                oB = new OperatorListGeSe();
                oB.setServiceId(ServiceId);
                oB.setServiceName(ServiceName);
                oB.setSMSCode(SMSCode);
                oB.setServicemode(cur.getString(cur.getColumnIndex("ServiceMode")));
                oB.setUBFlag(cur.getInt(cur.getColumnIndex("UBServices")));
                arrayList.add(oB);

            } while (cur.moveToNext());
        }
        // The cursor is closed whether or not it had rows.
        if (cur != null) {
            cur.close();
        }
        return arrayList;
    }

    /**
     * Without both storage permissions it only requests them, with request code 1, and returns
     * without downloading anything.
     */
    public void getServicesUtility() {

        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if (!BasePage.hasPermissions(requireActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(requireActivity(), PERMISSIONS, 1);
        } else {

            if (oprArray != null && !oprArray.isEmpty()) {

                extBaseDir = baseP.GetExternalStorage();

                for (int i = 0; i < oprArray.size(); i++) {
                    // Only icons with no .jpg under Pictures/<app name>/ are requested, and only
                    // while the device is online.
                    File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + "/" + CommonSettingGeSe.getAppName() + "/" + oprArray.get(i).getServiceId() + ".jpg");

                    if (!f.exists()) {
                        try {
                            if (BasePage.isInternetConnected(requireActivity())) {
                                // The index is copied into a final local for the callback. It is
                                // the index in oprArray, which matches the adapter position while
                                // the list is not filtered.
                                final int finalI = i;

                                baseP.requestForImageDownload(requireActivity(), oprArray.get(i).getServiceId(), "0", TAG, new OnImageResponse() {
                                    @Override
                                    public void onResponse() {
                                        adapterUtility.updateData(finalI);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A failure for one service is logged and shown as a toast, and the
                            // loop goes on to the next service.
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            BasePage.toastValidationMessage(requireActivity(), TAG + " - " + getResources().getString(R.string.error_occured), R.drawable.ic_error);
                        }
                    }
                }
            }
        }
    }
}
