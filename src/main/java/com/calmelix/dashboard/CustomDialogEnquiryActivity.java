/*
 * Shows a dialog that lets the Enquiry screen pick a member type from four names in listContent3.
 * A tap turns the chosen name into a numeric code string in the static Enquiry.mtypeNo, writes the
 * name into the static Enquiry.txtMtype view, and dismisses the dialog. The code therefore shares
 * state with Enquiry through static fields, not through arguments or results.
 */
package com.calmelix.dashboard;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calmelix.R;

public class CustomDialogEnquiryActivity extends DialogFragment implements AdapterView.OnItemClickListener{

	ListView dialog_ListView;
	String[] listContent4 = {
	"Master Distributor","Super Distributor","Distributor","Retailer","End User"
  };
	
	/**
	 * This is the array bound to the list, and onItemClick reads from it too, so adapter positions
	 * and lookups line up.
	 */
	String[] listContent3 = {
		"Super Distributor","Distributor","Retailer","End User"};
	String[] listContent2 = {
		"Distributor","Retailer"};
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogview = inflater.inflate(R.layout.customdialoglayout, null, false);
        
        dialog_ListView = (ListView)dialogview.findViewById(R.id.dialoglist);
        
        getDialog().setTitle("Memebr Type");
          
        return dialogview;
    }
	
	public CustomDialogEnquiryActivity()
	{
		
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        ArrayAdapter<String> dialogadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listContent3);
        dialog_ListView.setAdapter(dialogadapter);
        dialog_ListView.setOnItemClickListener(this);
            
    }
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
	{
		String var = listContent3[position];
		// Codes follow this array's order starting at "1". For example, position 2 gives
		// "Retailer", which gives "3".
		switch(var) {
			case "Super Distributor":
				Enquiry.mtypeNo = "1";
				break;
			case "Distributor":
				Enquiry.mtypeNo = "2";
				break;
			case "Retailer":
				Enquiry.mtypeNo = "3";
				break;
			case "End User":
				Enquiry.mtypeNo = "4";
				break;
		}

		
		// This writes into a view held in a static field of Enquiry, so it relies on that screen
		// having assigned txtMtype before the dialog is shown.
		Enquiry.txtMtype.setText(listContent3[position]);
		
		getDialog().dismiss();
		
	}

}
