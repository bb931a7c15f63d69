/*
 * Fragment that inflates a layout holding a horizontal infinite-cycle pager, fills it from
 * HorizontalPagerAdapter, and tunes its scrolling and page scaling once the view exists. No state
 * is kept in fields; everything is configured in onViewCreated.
 */
package com.solritra.payscriptmoneytransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.norvalia.infinityScrollView.HorizontalInfiniteCycleViewPager;
import com.norvalia.infinityScrollView.OnInfiniteCyclePageTransformListener;
import com.solritra.payscriptmoneytransfer.adapter.HorizontalPagerAdapter;

public class PSHorizontalPagerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_horizontal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HorizontalInfiniteCycleViewPager mHicvp = (HorizontalInfiniteCycleViewPager) view.findViewById(R.id.hicvp);

        HorizontalPagerAdapter mTestPagerAdapter = new HorizontalPagerAdapter(getContext());
        mHicvp.setAdapter(mTestPagerAdapter);

        // Page changes animate over 300 ms with an overshoot interpolator, so a page slightly
        // passes its target and settles back.
        mHicvp.setScrollDuration(300);
        mHicvp.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.overshoot_interpolator));

        // Scale values go straight to the pager: pages scale at most to 0.8 and down to 0.5, with
        // the given offsets.
        mHicvp.setMediumScaled(false);
        mHicvp.setMaxPageScale(0.8F);
        mHicvp.setMinPageScale(0.5F);
        mHicvp.setCenterPageScaleOffset(30.0F);
        mHicvp.setMinPageScaleOffset(5.0F);

        // Both transform hooks are left empty, so pages get only the pager's own scaling.
        mHicvp.setOnInfiniteCyclePageTransformListener(new OnInfiniteCyclePageTransformListener() {
            @Override
            public void onPreTransform(View page, float position) {
            }

            @Override
            public void onPostTransform(View page, float position) {

            }
        });
    }
}
