package com.calmelix.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calmelix.Beans.listview_data;

/**
 * Pages the report screens of the report tabs: page i is the Fragment of reports[i], titled with
 * its name.
 */
public class ReportFragmentAdapter extends FragmentStatePagerAdapter {

    private final listview_data[] reports;

    public ReportFragmentAdapter(@NonNull FragmentManager fm, listview_data[] reports) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.reports = reports;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return reports[position].getFragment();
    }

    @Override
    public int getCount() {
        return reports.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return reports[position].getName();
    }
}
