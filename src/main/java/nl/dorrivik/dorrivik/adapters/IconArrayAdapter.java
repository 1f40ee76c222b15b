/*
 * Adapts a list of drawer menu items to rows that show each item's label and icon resource, and
 * reports each item's own id as its row id. getView reuses the recycled row view when one is given
 * and inflates a new one otherwise.
 */
package nl.dorrivik.dorrivik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.malert.mobile.R;

public final class IconArrayAdapter extends ArrayAdapter<DrawerMenuItem> {

	public IconArrayAdapter(Context context, ArrayList<DrawerMenuItem> items) {
		super(context, 0, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DrawerMenuItem item = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext())
					.inflate(R.layout.list_item_image, parent, false);
		}

		// A null item returns the row unfilled, so a reused view keeps its earlier label and icon.
		if (item == null) {
			return convertView;
		}

		// A new holder is built on every call, so the two views are looked up each time rather
		// than cached on the row.
		IconViewHolder holder = new IconViewHolder(convertView);


		holder.label.setText(item.label);
		holder.icon.setImageResource(item.icon);

		return convertView;
	}

	@Override
	public final long getItemId(int position) {
		DrawerMenuItem item = getItem(position);

		if (item != null) {
			return item.id;
		}

		// -1 is the id reported for a missing item.
		return -1;
	}

	private static final class IconViewHolder {
		final TextView label;
		final ImageView icon;

		public IconViewHolder(View view) {
			label = (TextView) view.findViewById(R.id.list_item_text_view);
			icon = (ImageView) view.findViewById(R.id.list_item_image_view);
		}
	}

}
