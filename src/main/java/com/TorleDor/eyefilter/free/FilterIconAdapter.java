/*
 * Fills the icon style list from NamedOption entries. Each row shows the option's name, an icon
 * picked from ThemeResources.iconDrawables by the option's value, and a check mark when the row
 * matches the saved icon style. Rows are reused through a ViewHolder kept in the view tag.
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

public class FilterIconAdapter extends BaseAdapter {
	/**
	 * Static, so a new adapter replaces the list that every existing one reads.
	 */
	private static ArrayList items;
	private LayoutInflater inflater;

	public FilterIconAdapter(Context context, ArrayList<NamedOption> arlist) {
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
		ViewHolder holder;
		int iconType = Main.settings.getIconStyle();

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.filter_icon_row, null);
			holder.title = (TextView) convertView.findViewById(R.id.txtIconName);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			holder.check = (ImageView) convertView.findViewById(R.id.imgIconCheck);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Both branches set the same check drawable, so a recycled row always carries it, and only
		// visibility depends on the match.
		if ( position == iconType ) {
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setBackgroundResource(R.drawable.check);
		}
		else { 
			holder.check.setVisibility(View.GONE);
			holder.check.setBackgroundResource(R.drawable.check);
		}
		
		holder.title.setText(((NamedOption) items.get(position)).getName());
		// Values are one-based: value 1 picks iconDrawables[0], and a value of 0 would index -1
		// and throw.
		holder.icon.setBackgroundResource(ThemeResources.iconDrawables[((NamedOption) items.get(position)).getValue()-1]);
		
		return convertView;
	}
}
