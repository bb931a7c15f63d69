package com.norvalia.CustomSpinners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

/**
 * A spinner filled from a string array with a hint row on top. The hint is item 0 and is
 * selected at first, so getSelectedItem() returns the hint text until the user picks a value; in
 * the drop-down the hint row is greyed out and cannot be picked.
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the items with the hint followed by values, in the given order, and selects the
     * hint. A null array gives a spinner holding only the hint.
     */
    public void initializeStringValues(String[] values, String hint) {
        ArrayList<String> items = new ArrayList<>();
        items.add(hint);
        if (values != null) {
            for (String value : values) {
                items.add(value);
            }
        }
        HintAdapter adapter = new HintAdapter(getContext(), items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        setSelection(0);
    }

    /** Row 0 is the hint: shown disabled (grey) in the drop-down and not selectable there. */
    static class HintAdapter extends ArrayAdapter<String> {

        HintAdapter(Context context, ArrayList<String> items) {
            super(context, android.R.layout.simple_spinner_item, items);
        }

        @Override
        public boolean isEnabled(int position) {
            return position != 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            // The theme's disabled text colour greys the hint row. Recycled rows are set both
            // ways, so a former hint row does not stay grey.
            view.setEnabled(position != 0);
            return view;
        }
    }
}
