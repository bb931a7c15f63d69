/*
 * Feeds a RecyclerView with home-screen service tiles, drawing each HomepageGeSe as a title plus
 * an optional icon and turning a tap into navigation. At tap time the tile's name is read from its
 * current position and run through a chain of string comparisons. The match decides whether to
 * start an activity (often finishing the current one), hand a numeric code to selectCall on the
 * HomeFragment or the host activity, show a dialog, open an external link, or show a placeholder
 * snackbar. Drag reordering changes the shared data list in place through notifyMoved, and
 * onDragSave stores the resulting name order under sectionName through OrderStorage. The topup
 * request list tile instead runs an asynchronous request and opens its screen only when the
 * response status code is "0".
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTopupRequestList;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.HomepageGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TRLDefaultGeSe;
import com.norvalia.InterfaceLib.trlCallback;
import com.norvalia.OSerDynamicOpt;
import com.norvalia.R;
import com.norvalia.draggableItems.DragSaveListener;
import com.norvalia.draggableItems.OrderStorage;
import com.crashlytics.android.Crashlytics;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.dashboard.AEPSSettlement;
import com.calmelix.dashboard.Chat_main_Activity;
import com.calmelix.dashboard.ComplaintRegister;
import com.calmelix.dashboard.ComplaintStatus;
import com.calmelix.dashboard.CustomDialogRedeemActivity;
import com.calmelix.dashboard.DMRCMNHome;
import com.calmelix.dashboard.DTH;
import com.calmelix.dashboard.DTHActivation_connection;
import com.calmelix.dashboard.FragmentLoadActivity;
import com.calmelix.dashboard.IPCreditCardActivity;
import com.calmelix.dashboard.OfflineServicesOption;
import com.calmelix.dashboard.OnlineTopUpPPActivity;
import com.calmelix.dashboard.PGCMNActivity;
import com.calmelix.dashboard.PSFHome;
import com.calmelix.dashboard.PSMTHome;
import com.calmelix.dashboard.PendingTranscation;
import com.calmelix.dashboard.Prepaid;
import com.calmelix.dashboard.Registration;
import com.calmelix.dashboard.TopupRequestList;
import com.calmelix.dashboard.TopupTransfer;
import com.calmelix.dashboard.TransactionStatus;
import com.calmelix.dashboard.VoucherEntry;
import com.calmelix.dashboard.VoucherReportsInput;
import com.calmelix.dashboard.W2WRTMemberList;
import com.calmelix.dashboard.commanupi.DMRUPIActivity;
import com.calmelix.dashboard.memberdebit;
import com.calmelix.dashboard.settingList;
import com.calmelix.fragments.HomeFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * As a DragSaveListener, a drag helper can call notifyMoved while dragging and onDragSave
 * afterwards. Both work on the data list held here, and that list is the one the caller passed to
 * the constructor.
 */
public class GridviewAdapter extends RecyclerView.Adapter<GridviewAdapter.RecordHolder> implements DragSaveListener {
    /**
     * The empty initial list is replaced in the constructor, so the adapter shares the caller's
     * list. Moves made by notifyMoved are visible to the caller, and changes made from outside
     * need a RecyclerView notify call before the grid shows them.
     */
    ArrayList<HomepageGeSe> data = new ArrayList<>();
    RecordHolder holder = null;
    /**
     * Inflated once per view holder in onCreateViewHolder; the RecordHolder comment lists the
     * views it must contain.
     */
    int layoutResourceId;
    Activity activity;

    /**
     * Anchor view for every snackbar this adapter shows, both the missing-drawable notice and the
     * "Coming Soon" placeholders.
     */
    private RelativeLayout rootlayout;
    /**
     * Key handed to OrderStorage by onDragSave; adapters built with the same sectionName pass the
     * same key.
     */
    String sectionName;

    /**
     * When true, every title in this adapter is drawn in gray_txt; tap routing is not affected.
     */
    boolean isComingSoon;

    /**
     * Receives selectCall for several tiles; it must be non-null before one of those tiles is
     * tapped, or the click throws a NullPointerException.
     */
    HomeFragment homeFragment;

    /**
     * Only stores references; nothing is inflated or read until the RecyclerView asks for holders.
     */
    public GridviewAdapter(Activity activity, HomeFragment homeFragment, int layoutResourceId, ArrayList<HomepageGeSe> data,
                           RelativeLayout rootlayout, boolean isComingSoon, String sectionName) {
        this.layoutResourceId = layoutResourceId;
        this.homeFragment = homeFragment;
        this.isComingSoon = isComingSoon;
        this.sectionName = sectionName;
        this.activity = activity;
        this.data = data;
        this.rootlayout = rootlayout;
    }

    /**
     * Saves the order as tile names only, read from the current list. Example: dragging C to the
     * front of [A, B, C] leaves [C, A, B] in data, and that list of three names is what gets
     * saved. Two tiles with the same name give duplicate entries.
     */
    @Override
    public void onDragSave() {
        ArrayList<String> newDataArray = new ArrayList<>();

        for (HomepageGeSe key : data) {
            newDataArray.add(key.getName());
        }
        OrderStorage.INSTANCE.saveOrder(activity, sectionName, newDataArray);
    }

    /**
     * Moves one element with a remove followed by an insert. Example: in [A, B, C, D], moving from
     * 1 to 3 removes B to give [A, C, D], then inserts at 3 to give [A, C, D, B]. toPos is an
     * index into the shortened list. An out-of-range index makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    @Override
    public void notifyMoved(int fromPos, int toPos) {
        HomepageGeSe prev = data.remove(fromPos);
        data.add(toPos, prev);
        // Runs after the list change so that RecyclerView's positions agree with data. The move is
        // animated without rebinding the item.
        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public GridviewAdapter.RecordHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false applies the layout's own layout params and
        // leaves attaching the view to RecyclerView.
        View view = inflater.inflate(layoutResourceId, viewGroup, false);
        return new GridviewAdapter.RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(GridviewAdapter.RecordHolder holder, int position) {
        // The item is found by the holder's binding position. The click listener repeats this
        // lookup at tap time, so a tile that has since been dragged still routes by the item now
        // at its position.
        final HomepageGeSe item = data.get(holder.getBindingAdapterPosition());

        holder.txtTitle.setText(item.getName());
        // The gray color only marks the section as not yet available; the click listener below is
        // still attached and routes as usual.
        if (isComingSoon)
            holder.txtTitle.setTextColor(activity.getColor(R.color.gray_txt));
        // A drawable id of 0 means the item has no icon. In that case both the title and the image
        // are hidden, so the cell stays in the grid and still takes clicks but shows nothing.
        if (item.getDrawableId() != 0) {
            holder.txtTitle.setVisibility(View.VISIBLE);
            holder.imageItem.setVisibility(View.VISIBLE);
            // getDrawable throws for an id that is not in the app's resources. Catching it keeps
            // the tile bound with its title visible and shows a snackbar instead of crashing the
            // list.
            try {
                holder.imageItem.setImageDrawable(activity.getDrawable(item.getDrawableId()));
            } catch (Exception e) {
                Snackbar.make(rootlayout, "Drawable Not Found", Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            holder.txtTitle.setVisibility(View.GONE);
            holder.imageItem.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the one a recycled view carried before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name is read when the tap happens rather than taken from the item captured
                // during binding, so routing follows the current order after drag moves.
                String vName = data.get(holder.getBindingAdapterPosition()).getName();
                // fullLayout is a static on HomeFragment. An open one is closed before routing for
                // every tap, including taps on names that match no branch.
                if (HomeFragment.fullLayout != null) {
                    if (HomeFragment.fullLayout.isOpen())
                        HomeFragment.fullLayout.close();
                }

                // Routing compares the displayed name with localized string resources, and the
                // first match in this chain wins. Renaming or translating one of these strings
                // changes which screen opens. Two resources that resolve to the same text make
                // every branch after the first unreachable for that text. Labels come from both
                // the library R and com.calmelix.R.
                if (vName.equals(activity.getResources().getString(R.string.lbl_postpaid))) {
                    Intent iPostPaid = new Intent(activity, OSerDynamicOpt.class);
                    // OSerDynamicOpt serves several bill kinds, told apart only by the integer
                    // "type" extra.
                    iPostPaid.putExtra("type", 10);
                    activity.startActivity(iPostPaid);
                    // Finishing after the start removes this activity from the back stack, so
                    // pressing back in the target screen does not return here. Branches that do
                    // not call finish, such as the next one, keep this screen underneath.
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.lbl_prepaid))) {
                    Intent iMobile = new Intent(activity, Prepaid.class);
                    activity.startActivity(iMobile);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.qr_ppoint))) {
                    // Passes the tapped name as the screen title together with a fixed SPTP string
                    // code, and keeps the current activity open.
                    Intent ip = new Intent(activity, PGCMNActivity.class);
                    ip.putExtra("SPTP", "7");
                    ip.putExtra("title", vName);
                    ip.putExtra("isUpiIntent", false);
                    activity.startActivity(ip);
                } else if (vName.equals(activity.getResources().getString(R.string.lbl_dth))) {
                    Intent iDTH = new Intent(activity, DTH.class);
                    activity.startActivity(iDTH);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.txt_complaint))) {
                    Intent iComplaintRegister = new Intent(activity, ComplaintRegister.class);
                    activity.startActivity(iComplaintRegister);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.txt_mdebit))) {
                    Intent imdebit = new Intent(activity, memberdebit.class);
                    activity.startActivity(imdebit);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.txt_complaint_status))) {
                    Intent iComplaintStatus = new Intent(activity, ComplaintStatus.class);
                    activity.startActivity(iComplaintStatus);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.txt_Registration))) {
                    Intent iRegistration = new Intent(activity, Registration.class);
                    activity.startActivity(iRegistration);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.txt_topup))) {
                    Intent iTopupTransfer = new Intent(activity, TopupTransfer.class);
                    activity.startActivity(iTopupTransfer);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.txt_voucher))) {
                    Intent iVoucherEntry = new Intent(activity, VoucherEntry.class);
                    activity.startActivity(iVoucherEntry);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.trnstatus))) {
                    Intent iTransactionStatus = new Intent(activity, TransactionStatus.class);
                    activity.startActivity(iTransactionStatus);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.txt_vouchersummary))) {
                    Intent iVoucherReports = new Intent(activity, VoucherReportsInput.class);
                    iVoucherReports.putExtra("activity_name", "Homepage");
                    activity.startActivity(iVoucherReports);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.offlineservices))) {
                    Intent iOffline = new Intent(activity, OfflineServicesOption.class);
                    activity.startActivity(iOffline);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(com.calmelix.R.string.lbl_memberlst))) {
                    // Here the "type" extra is a localized string, not an integer, so its value
                    // changes with the device language.
                    Intent intent = new Intent(activity, FragmentLoadActivity.class);
                    intent.putExtra("type", activity.getResources().getString(com.calmelix.R.string.lbl_memberlst));
                    activity.startActivity(intent);
                } else if (vName.equals(activity.getResources().getString(R.string.bill_payment))) {
                    // Leaves the next step to HomeFragment, which interprets the numeric code; the
                    // current activity is not finished.
                    homeFragment.selectCall(433);
                } else if (vName.equals(activity.getString(R.string.electricityBill))) {
                    Intent iElectricity = new Intent(activity, OSerDynamicOpt.class);
                    iElectricity.putExtra("type", 0);
                    activity.startActivity(iElectricity);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.landLineBill))) {
                    Intent iLandline = new Intent(activity, OSerDynamicOpt.class);
                    iLandline.putExtra("type", 6);
                    activity.startActivity(iLandline);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.gasBill))) {
                    Intent iGas = new Intent(activity, OSerDynamicOpt.class);
                    iGas.putExtra("type", 1);
                    activity.startActivity(iGas);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.waterBill))) {
                    Intent iWater = new Intent(activity, OSerDynamicOpt.class);
                    iWater.putExtra("type", 5);
                    activity.startActivity(iWater);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.internetBill))) {
                    Intent iInternet = new Intent(activity, OSerDynamicOpt.class);
                    iInternet.putExtra("type", 3);
                    activity.startActivity(iInternet);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.fastag))) {
                    Intent iFastTag = new Intent(activity, OSerDynamicOpt.class);
                    iFastTag.putExtra("type", 9);
                    activity.startActivity(iFastTag);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.insurancebill))) {
                    Intent iInsurance = new Intent(activity, OSerDynamicOpt.class);
                    iInsurance.putExtra("type", 4);
                    activity.startActivity(iInsurance);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.emi))) {
                    Intent iEmi = new Intent(activity, OSerDynamicOpt.class);
                    iEmi.putExtra("type", 2);
                    activity.startActivity(iEmi);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.loan))) {
                    Intent iloan = new Intent(activity, OSerDynamicOpt.class);
                    iloan.putExtra("type", 7);
                    activity.startActivity(iloan);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.otherBill))) {
                    Intent iOtherBill = new Intent(activity, OSerDynamicOpt.class);
                    iOtherBill.putExtra("type", 8);
                    activity.startActivity(iOtherBill);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.setting))) {
                    Intent iSetting = new Intent(activity, settingList.class);
                    activity.startActivity(iSetting);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.topuprequest))) {
                    // The host activity is cast to clearControl. An activity that does not
                    // implement it throws ClassCastException when this tile is tapped.
                    clearControl cc = (clearControl) activity;
                    cc.selectCall(210);
                } else if (vName.equals(activity.getResources().getString(R.string.whatsapp))) {
                    try {
                        // The chat number from ResponseString is appended to a fixed link prefix.
                        // ACTION_VIEW then hands the link to whichever installed app handles it.
                        String uri = "https://wa.me/91" + ResponseString.getChatTitle();
                        Intent iwhatsapp = new Intent(Intent.ACTION_VIEW);
                        iwhatsapp.setData(Uri.parse(uri));
                        activity.startActivity(iwhatsapp);
                    } catch (ActivityNotFoundException a) {
                        Toast.makeText(activity, "App not installed", Toast.LENGTH_SHORT).show();
                    }

                } else if (vName.equals(activity.getResources().getString(R.string.aepsetlemnt))) {
                    Intent aepsSettle = new Intent(activity, AEPSSettlement.class);
                    activity.startActivity(aepsSettle);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.redeem))) {
                    // Uses the platform android.app FragmentManager, so the dialog is shown on top
                    // of the current screen without leaving it.
                    FragmentManager fm = activity.getFragmentManager();
                    CustomDialogRedeemActivity dialogFragment = new CustomDialogRedeemActivity();
                    dialogFragment.show(fm, "dialog");
                } else if (vName.equalsIgnoreCase(activity.getResources().getString(R.string.topuprequestlist))) {
                    TRLcallwebService(activity);
                } else if (vName.equals(activity.getResources().getString(R.string.bus_st))) {
                    // Placeholder tiles like this one only show a snackbar and do not navigate.
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.bus_private))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(com.calmelix.R.string.dth_activation))) {
                    Intent iDTHActivation = new Intent(activity, DTHActivation_connection.class);
                    activity.startActivity(iDTHActivation);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.flightbooking))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.hotelbooking))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.irctc_booking))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.movie_booking))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.movie_booking))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.m_atm))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.cms))) {
                    homeFragment.selectCall(486);
                } else if (vName.equals(activity.getResources().getString(R.string.kyc_upload))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(com.calmelix.R.string.liveservieces))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.mtransfer))) {
                    homeFragment.selectCall(415);
                } else if (vName.equals(activity.getResources().getString(R.string.mtransfer2))) {
                    // DMRCMNHome is also opened by the payout branch below with a different SPTP
                    // value. The SPTP extra alone tells the two uses apart.
                    Intent imtransfer2 = new Intent(activity, DMRCMNHome.class);
                    imtransfer2.putExtra("SPTP", "21");
                    imtransfer2.putExtra("title", activity.getResources().getString(R.string.mtransfer2));
                    activity.startActivity(imtransfer2);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.mtransfer4))) {
                    Intent iactmt = new Intent(activity, PSFHome.class);
                    iactmt.putExtra("title", activity.getResources().getString(R.string.mtransfer4));
                    activity.startActivity(iactmt);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.payout_24by7))) {
                    // Same target as the mtransfer2 branch, but the title is the tapped name and
                    // the SPTP code differs.
                    Intent iactmt = new Intent(activity, DMRCMNHome.class);
                    iactmt.putExtra("SPTP", "43");
                    iactmt.putExtra("title", vName);
                    activity.startActivity(iactmt);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.mtransfer3))) {
                    Intent incrActMoney = new Intent(activity, PSMTHome.class);
                    incrActMoney.putExtra("title", activity.getResources().getString(R.string.mtransfer3));
                    activity.startActivity(incrActMoney);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.commanupi))) {
                    Intent iactmt = new Intent(activity, DMRUPIActivity.class);
                    iactmt.putExtra("SPTP", "20");
                    activity.startActivity(iactmt);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.w2w_trans))) {
                    Intent iw2w = new Intent(activity, W2WRTMemberList.class);
                    activity.startActivity(iw2w);
                } else if (vName.equals(activity.getResources().getString(R.string.aeps2))) {
                    homeFragment.selectCall(465);
                } else if (vName.equals(activity.getResources().getString(R.string.aeps))) {
                    homeFragment.selectCall(424);
                } else if (vName.equals(activity.getResources().getString(R.string.wallet_ppi))) {
                    homeFragment.selectCall(607);
                } else if (vName.equals(activity.getResources().getString(R.string.cash_depo))) {
                    homeFragment.selectCall(623);
                } else if (vName.equals(activity.getResources().getString(R.string.credi_card))) {
                    Intent iw2w = new Intent(activity, IPCreditCardActivity.class);
                    activity.startActivity(iw2w);
                    activity.finish();
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.aadhar_pay))) {
                    homeFragment.selectCall(467);
                } else if (vName.equals(activity.getResources().getString(R.string.addmoney))) {
                    Snackbar.make(rootlayout, "Coming Soon", Snackbar.LENGTH_SHORT).show();
                } else if (vName.equals(activity.getResources().getString(R.string.onlinetopup))) {
                    Intent iOnlineTopup = new Intent(activity, OnlineTopUpPPActivity.class);
                    activity.startActivity(iOnlineTopup);
                } else if (vName.equals(activity.getResources().getString(R.string.pendingtrn))) {
                    Intent iPending = new Intent(activity, PendingTranscation.class);
                    activity.startActivity(iPending);
                    activity.finish();
                } else if (vName.equals(activity.getResources().getString(R.string.chat))) {
                    Intent iChat = new Intent(activity, Chat_main_Activity.class);
                    activity.startActivity(iChat);
                    activity.finish();
                }
            }
        });

    }

    /**
     * The count comes from the shared list, so drag moves never change it.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Checks connectivity, then starts the topup request list call. The callback decides whether
     * to open the list screen. The Context passed in is the activity taken from the click handler.
     */
    private void TRLcallwebService(Context homePage) {
        try {
            // When offline, no request is built and only the checkinternet message is shown.
            if (BasePage.isInternetConnected(homePage)) {

                // The callback ignores its result list and checks only the static status held in
                // ResponseString. The trailing string arguments are passed to
                // AsynctaskTopupRequestList unchanged.
                AsynctaskTopupRequestList asyncTask = new AsynctaskTopupRequestList(homePage, new trlCallback() {
                    @Override
                    public void run(ArrayList<TRLDefaultGeSe> result) {
                        // A status code of "0" opens TopupRequestList and finishes the current
                        // activity. Any other code shows the server's message as an error toast
                        // and leaves the user here.
                        if (ResponseString.getStcode().equals("0")) {
                            Intent iTopupRequestList = new Intent(homePage, TopupRequestList.class);

                            activity.startActivity(iTopupRequestList);
                            activity.finish();
                        } else {
                            BasePage.toastValidationMessage(homePage, ResponseString.getStmsg(), R.drawable.ic_error);
                        }
                    }
                }, "FIRMNAME", "ORDERID", "ORDERAMT", "MEMBERCODE", "TOPUPAMT",
                        "BANKNAME", "PAYMENTMODE", "DISCPER", "DISCRS", "ORDERDATE", "WT",
                        "WTN");
                // The request is started through onPreExecute, which receives the service method
                // name.
                asyncTask.onPreExecute("GetTopupRequestList");
            } else {
                BasePage.toastValidationMessage(homePage, homePage.getResources().getString(R.string.checkinternet), R.drawable.ic_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }


    /**
     * The layout given as layoutResourceId must contain item_text and item_image from
     * com.calmelix.R. Otherwise these fields are null and binding throws.
     */
    public static class RecordHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so that onBindViewHolder can set the title and icon directly.
         */
        TextView txtTitle;
        ImageView imageItem;

        /**
         * Both views are looked up once per holder, so rebinding a recycled view does not call
         * findViewById again.
         */
        public RecordHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(com.calmelix.R.id.item_text);
            imageItem = (ImageView) view.findViewById(com.calmelix.R.id.item_image);
        }
    }


}
