/*
 * Shows a dialog that lists four theme names and saves the one the user picks. onCreateView
 * inflates the layout and finds the list, then onActivityCreated binds the names to it and
 * registers this fragment as the click listener. A tap copies the name into Constants.themeDetail,
 * writes it to the theme table, sets Constants.finalArray to null, closes the dialog and shows the
 * name in a toast.
 */
package com.calmelix.dashboard;

import android.app.DialogFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.calmelix.R;

public class CustomDialogActivity extends DialogFragment implements AdapterView.OnItemClickListener{

	ListView dialog_ListView;
	/**
	 * The list position indexes this array in onItemClick, and the stored value is the display
	 * string itself, such as "Theme Blue" for position 2.
	 */
	String[] listContent = {
	"Default Theme","Theme Red","Theme Blue","Theme Yellow"
  };
	Cursor c2;
	DatabaseHelper db;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogview = inflater.inflate(R.layout.customdialoglayout, null, false);
        
        dialog_ListView = (ListView)dialogview.findViewById(R.id.dialoglist);
        
        getDialog().setTitle("Theme");
          
        return dialogview;
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        ArrayAdapter<String> dialogadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listContent);
        
        
        dialog_ListView.setAdapter(dialogadapter);
        dialog_ListView.setOnItemClickListener(this);
    }
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
	{
		Constants.themeDetail = listContent[position];
		db = new DatabaseHelper(getActivity());
        c2 = db.getRecordList(DatabaseHelper.sqtable_ThemeInfo);
        // Exactly one existing row is updated in place. A count of zero, or more than one, falls
        // to the insert branch, so an empty table (count 0) gets its first row here.
        if (c2.getCount() == 1) {// update
                if (c2.moveToFirst()) {
                        db.updateTheme(listContent[position]);
                }
        } else {// insert
                db.insertTheme(listContent[position]);
        }
        // Cursor and helper are opened per click and closed here before the dialog is dismissed.
        c2.close();
        db.close();
        Constants.finalArray = null;
        dismiss();
		
		Toast.makeText(getActivity(),listContent[position] , Toast.LENGTH_SHORT).show();
		
	}

}
