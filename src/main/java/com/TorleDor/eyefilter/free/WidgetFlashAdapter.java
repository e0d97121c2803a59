/*
 * List adapter for the flash widget's style choices, one row per WidgetFlashItem. The row at the
 * index equal to the saved flash style gets the check and focused icon. Backgrounds come from
 * ThemeResources.quickButtonColorsFull by each item's style, and rows are recycled through
 * WidgetFlashHolder tags.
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

public class WidgetFlashAdapter extends BaseAdapter {
	
	/**
	 * Static, so a newly built adapter swaps the list for every instance.
	 */
	private static ArrayList items;
	private LayoutInflater inflater;
	
	public WidgetFlashAdapter(Context context, ArrayList results) {
		items = results;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		WidgetFlashHolder holder;

		// Fetched per row, so a style saved since the last draw takes effect on the next redraw.
		int selectedStyle = Main.settings.getWidgetFlashStyle();
		
		// Only a new row is inflated and gets its views looked up. A recycled row reads its holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.option_widget_flash_row, null);
			holder = new WidgetFlashHolder();
			holder.name = (TextView) convertView.findViewById(R.id.txtWidgetIconName);
			holder.background = (ImageView) convertView.findViewById(R.id.imgWidgetListBg);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgWidgetListIcon);			
			holder.check = (ImageView) convertView.findViewById(R.id.imgWidgetCheck);
			
			convertView.setTag(holder);
		} else {
			holder = (WidgetFlashHolder) convertView.getTag();
		}

		// With the default style 12, the row at index 12 is checked. Other rows set the check to
		// GONE so no space is kept for it.
		if (position == selectedStyle) {
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setBackgroundResource(R.drawable.check);
			
			holder.icon.setBackgroundResource(R.drawable.widget_icon_2_foc);
		} else {
			holder.check.setVisibility(View.GONE);
			holder.check.setBackgroundResource(R.drawable.check);
			
			holder.icon.setBackgroundResource(R.drawable.widget_icon_2);
		}

		holder.name.setText(((WidgetFlashItem) items.get(position)).getName());
		// The style is one-based: style 1 maps to index 0. Each item must carry a style from 1 to
		// the array length.
		holder.background.setBackgroundResource(ThemeResources.quickButtonColorsFull[((WidgetFlashItem) items.get(position)).getStyle() - 1]);	

		return convertView;
	}
}
