/*
 * Supplies the rows of the filter animation list. Each row shows a FilterAnimationItem's name and
 * an icon, plus a check mark when the row's position equals the animation setting saved in
 * Main.settings. Rows are reused through a view holder kept in the view's tag.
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

public class FilterAnimationAdapter extends BaseAdapter {
	/**
	 * Static, so every adapter instance shares this one list, and creating another adapter
	 * replaces the list that earlier ones read.
	 */
	private static ArrayList items;
	private LayoutInflater inflater;

	public FilterAnimationAdapter(Context context, ArrayList<FilterAnimationItem> arlist) {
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
		FilterAnimationViewHolder holder;
		// Read on every call, so the check mark follows the current setting whenever the list
		// redraws.
		int animationType = Main.settings.getFilterAnimation();

		if (convertView == null) {
			holder = new FilterAnimationViewHolder();
			convertView = inflater.inflate(R.layout.filter_animation_row, null);
			holder.name = (TextView) convertView.findViewById(R.id.txtIconName);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			holder.check = (ImageView) convertView.findViewById(R.id.imgIconCheck);
			convertView.setTag(holder);
		} else
			holder = (FilterAnimationViewHolder) convertView.getTag();

		// The setting is compared with the position directly, so it holds a list index, as
		// FilterAnimationItemClickListener stores it.
		if ( position == animationType ) 
			holder.check.setVisibility(View.VISIBLE);
		else 
			holder.check.setVisibility(View.GONE);

		holder.name.setText(((FilterAnimationItem) items.get(position)).getName());
		int typeIndex = ((FilterAnimationItem) items.get(position)).getType();
		// Types are one-based: type 1 picks filterAnimations[0], and the item's default type of 0
		// would index -1 and throw.
		holder.icon.setBackgroundResource(ThemeResources.filterAnimations[typeIndex - 1]);
		
		return convertView;
	}
}
