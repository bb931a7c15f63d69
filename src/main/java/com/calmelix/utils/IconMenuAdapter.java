package com.calmelix.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmelix.Beans.IconPowerMenuItem;
import com.calmelix.R;
import com.skydoves.powermenu.MenuBaseAdapter;

/**
 * PowerMenu rows for IconPowerMenuItem: the icon beside the title, from the gridview_row_menu layout.
 * super.getView wires each row to the menu's click listener.
 */
public class IconMenuAdapter extends MenuBaseAdapter<IconPowerMenuItem> {

    public IconMenuAdapter() {
        super();
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.gridview_row_menu, viewGroup, false);
        }

        IconPowerMenuItem item = (IconPowerMenuItem) getItem(index);
        ImageView icon = view.findViewById(R.id.item_image);
        TextView title = view.findViewById(R.id.item_text);
        icon.setImageDrawable(item.getIcon());
        title.setText(item.getTitle());
        return super.getView(index, view, viewGroup);
    }
}
