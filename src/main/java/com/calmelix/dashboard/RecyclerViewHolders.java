/*
 * Holds one RecyclerView row's title text and image, and registers itself as the click listener of
 * the row view, so a tap anywhere on the row reaches onClick.
 */
package com.calmelix.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView txtTitle;
    public ImageView imageItem;

    public RecyclerViewHolders(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        getPosition();
    }
}
