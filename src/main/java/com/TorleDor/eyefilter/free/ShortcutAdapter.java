/*
 * List adapter for the shortcut choices. Each row shows an item's name and the same launcher icon.
 * A check mark appears only on the row whose position equals the stored selected shortcut. Rows
 * are recycled through a ShortcutViewHolder kept in the view's tag.
 */
package com.TorleDor.eyefilter.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ShortcutAdapter extends BaseAdapter {
    /**
     * Static, so creating a new adapter replaces the list that every instance reads.
     */
    private static ArrayList items;
    private LayoutInflater m_Inflater;

    public ShortcutAdapter(Context context, ArrayList mItems) {

        ShortcutAdapter.items = mItems;
        m_Inflater = LayoutInflater.from(context);

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ShortcutViewHolder viewHolder;
        // Read on every bind, so the check mark follows the current setting whenever rows are
        // redrawn.
        int selectedShortcut = Main.settings.getSelectedShortcut();

        if (convertView == null) {
            convertView = m_Inflater.inflate(R.layout.option_shortcut_row, null);
            // Create a ViewHolder
            viewHolder = new ShortcutViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txtIconName);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.imgIcon);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.imgIconCheck);
            // Store the holder with the view
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShortcutViewHolder) convertView.getTag();
        }

        // Both branches set the same background, so only visibility differs between the selected
        // row and the others.
        if (position == selectedShortcut) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.checkView.setBackgroundResource(R.drawable.blank);
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.checkView.setBackgroundResource(R.drawable.blank);
        }

        viewHolder.nameView.setText(((ShortcutItem) items.get(position)).getName());
        // Index 0 is used for every row, so all rows share one icon.
        viewHolder.iconView.setBackgroundResource(ThemeResources.launcherIcon[0]);
        
        return convertView;
    }

}
