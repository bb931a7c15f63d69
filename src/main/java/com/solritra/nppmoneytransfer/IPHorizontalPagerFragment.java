/*
 * Fragment that only inflates the horizontal layout for use as a page. It adds no behaviour of its
 * own.
 */
package com.solritra.nppmoneytransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solritra.ipmoneytransfer.R;

public class IPHorizontalPagerFragment extends Fragment {
        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // Passes false for attachToRoot because the fragment manager attaches the returned
            // view to the container itself.
            return inflater.inflate(R.layout.fragment_horizontal, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }
    }
