/*
 * Builds the rows of the filter colour list. Each row gets a shared shape background, a colour
 * swatch chosen by position, the item's name and a fixed eye icon. A check mark shows when the
 * position equals the saved colour type. The extend flag in Main.settings decides which of two
 * ThemeResources swatch arrays is used.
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

public class FilterColorAdapter extends BaseAdapter {
	/**
	 * Static and shared by every instance, so the last constructor call decides the list that all
	 * adapters read.
	 */
	private static ArrayList items;
	private LayoutInflater inflater;

	public FilterColorAdapter(Context context, ArrayList<FilterColorItem> arlist) {
		items = arlist;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		FilterColorViewHolder holder;
		int colorType = Main.settings.getFilterColorType();

		// Inflated with a null parent, hence the InflateParams suppression, and the holder goes
		// into the tag so later calls can reuse it.
		if (convertView == null) {
			holder = new FilterColorViewHolder();
			convertView = inflater.inflate(R.layout.filter_color_row, null);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.iconBg);
			holder.colorBackground = (RelativeLayout) convertView.findViewById(R.id.iconColorBg);
			holder.name = (TextView) convertView.findViewById(R.id.txtIconName);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			holder.check = (ImageView) convertView.findViewById(R.id.imgIconCheck);
			convertView.setTag(holder);
		} else
			holder = (FilterColorViewHolder) convertView.getTag();

		// The saved colour type is a list index, set from the tapped position by
		// FilterColorItemClickListener.
		if ( position == colorType ) 
			holder.check.setVisibility(View.VISIBLE);
		else 
			holder.check.setVisibility(View.GONE);
	
		// With the flag at 1 the swatch comes from filterColorBackgroundsAll, and any other value
		// uses filterColorBackgrounds. The position indexes the chosen array directly, so that
		// array needs at least as many entries as the list.
		if (Main.settings.getFilterColorExtendFlag() ==1) {
			holder.background.setBackgroundResource(ThemeResources.shapeBackground[0]);
			holder.colorBackground.setBackgroundResource(ThemeResources.filterColorBackgroundsAll[position]);
			holder.name.setText(((FilterColorItem) items.get(position)).getName());
			holder.icon.setBackgroundResource(R.drawable.ic_filter_color_eye);
		} else {
			holder.background.setBackgroundResource(ThemeResources.shapeBackground[0]);
			holder.colorBackground.setBackgroundResource(ThemeResources.filterColorBackgrounds[position]);
			holder.name.setText(((FilterColorItem) items.get(position)).getName());
			holder.icon.setBackgroundResource(R.drawable.ic_filter_color_eye);
		}

		return convertView;
	}
}
