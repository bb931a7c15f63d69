package com.calmelix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter for the bundled state names of the public sign-up form. Each name is shown in the
 * TextView textViewResourceId of the row layout, in the closed spinner and in its dropdown alike.
 */
public class SpinnerAdapterRegister extends ArrayAdapter<String> {

    public SpinnerAdapterRegister(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
