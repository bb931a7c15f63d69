/*
 * Pages through an array of image addresses, inflating one item_image view per page and loading
 * its address with Glide, with a placeholder until it loads. The view returned by instantiateItem
 * also serves as that page's key. That is why isViewFromObject compares by identity and
 * destroyItem casts the key back to a View to remove it.
 */
package com.norvalia.AdapterLib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.norvalia.R;
import com.bumptech.glide.Glide;

public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final String[] imageUris;

    public ImagePagerAdapter(Context context, String[] imageUris) {
        this.context = context;
        this.imageUris = imageUris;
    }

    @Override
    public int getCount() {
        return imageUris.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, container, false);
        ImageView imageView = view.findViewById(R.id.iv_banner);

        // Load image using Glide
        Glide.with(context)
                .load(imageUris[position])
                .placeholder(R.drawable.imagenotavailable)
                .into(imageView);

        // ViewPager does not add the page itself, so the view is attached here before being
        // returned as the key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
