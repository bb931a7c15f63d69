/*
 * Fragment that shows the fragment_fund layout. It overrides onCreateView without calling the base
 * version, so BaseFragment's layout_2 and view stay unset and getContentView returns null.
 */
package com.calmelix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmelix.R;

public class FundFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fund, container, false);
        return rootView;
    }
}
