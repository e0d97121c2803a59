/*
 * List adapter for theme choices. Each row shows the theme name, a shared background and icon, and
 * a color swatch picked by the row's position. A check mark appears on the row whose position
 * equals the stored theme style. Row views are reused through a ThemeViewHolder kept in the view's
 * tag.
 */
package com.TorleDor.eyefilter.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter {
    /**
     * Static, so a new adapter replaces the item list for all instances.
     */
    private static ArrayList items;
    private LayoutInflater m_Inflater;

    public ThemeAdapter(Context context, ArrayList mItems) {

        ThemeAdapter.items = mItems;
        m_Inflater = LayoutInflater.from(context);

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ThemeViewHolder viewHolder;
        // Read on each bind, so the check mark follows the saved theme after a redraw.
        int selectedTheme = Main.settings.getThemeStyle();

        if (convertView == null) {
            convertView = m_Inflater.inflate(R.layout.option_theme_row, null);
            // Create a ViewHolder
            viewHolder = new ThemeViewHolder();
            viewHolder.bgView = (RelativeLayout) convertView.findViewById(R.id.iconBg);
            viewHolder.colorBgView = (RelativeLayout) convertView.findViewById(R.id.iconColorBg);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txtThemeName);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.imgIcon);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.imgIconCheck);
            // Store the holder with the view
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThemeViewHolder) convertView.getTag();
        }

        // Both branches set the same check drawable; only visibility differs.
        if (position == selectedTheme) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.checkView.setBackgroundResource(R.drawable.check);
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.checkView.setBackgroundResource(R.drawable.check);
        }

        viewHolder.bgView.setBackgroundResource(R.drawable.shape_bg);
        // Indexed by position, so quickButtonColors needs at least as many entries as there are
        // items.
        viewHolder.colorBgView.setBackgroundResource(ThemeResources.quickButtonColors[position]);
        viewHolder.nameView.setText(((ThemeItem) items.get(position)).getName());
        viewHolder.iconView.setBackgroundResource(R.drawable.ic_theme);
        
        return convertView;
    }

}
