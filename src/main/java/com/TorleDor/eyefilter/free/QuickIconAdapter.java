/*
 * Backs the quick button's colour list: each row shows one NamedOption's name over its colour
 * swatch, and a check mark goes on the row whose position equals the stored quick icon style. Rows
 * are reused through a WidgetFilterHolder kept in the view's tag, so the four view lookups run
 * only when a row is first inflated.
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

/* QuickIconAdapter */
public class QuickIconAdapter extends BaseAdapter {

	/**
	 * Holds NamedOption entries; getView casts each one, so an element of any other type fails
	 * there.
	 */
	private ArrayList items;
	private LayoutInflater inflater;

	/**
	 * The given list is kept as is, not copied, so later changes to it show once the adapter is
	 * notified.
	 */
	public QuickIconAdapter(Context context, ArrayList results) {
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
		// The position doubles as the id, so ids are 0-based and follow the list order.
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		WidgetFilterHolder holder;

		// The row whose position equals the stored style is checked.
		int selectedStyle = Main.settings.getQuickIconStyle();

		if (convertView == null) {
			// Inflated without a parent, so layout params on the row's root are not applied.
			convertView = inflater.inflate(R.layout.quick_icon_row, null);
			holder = new WidgetFilterHolder();
			holder.name = (TextView) convertView.findViewById(R.id.txtQuickIconName);
			holder.background = (ImageView) convertView.findViewById(R.id.imgQuickListBg);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgQuickListIcon);
			holder.check = (ImageView) convertView.findViewById(R.id.imgQuickCheck);

			convertView.setTag(holder);
		} else {
			holder = (WidgetFilterHolder) convertView.getTag();
		}

		if (position == selectedStyle) {
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setBackgroundResource(R.drawable.check);
		} else {
			holder.check.setVisibility(View.GONE);
			holder.check.setBackgroundResource(R.drawable.check);
		}
		holder.icon.setBackgroundResource(QuickColorIcons.bulbIcons[1]);

		holder.name.setText(((NamedOption) items.get(position)).getName());
		// NamedOption values are 1-based: value 1 maps to colorButtonIcons[0].
		holder.background.setBackgroundResource(QuickColorIcons.colorButtonIcons[((NamedOption) items.get(position)).getValue() - 1]);

		return convertView;
	}
}
