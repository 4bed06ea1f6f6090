/*
 * Feeds a grid or list with one row per entry of a string array, where each entry is an asset file
 * name and the row's text is drawn in that font. Rows are recycled through a holder kept in the
 * view tag, but the font is loaded again on every bind.
 */
package com.example.khasologix.touchtoremove.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unwanted.object.items.touch.hi.ghaf.R;

public class FontStyleAdapter extends BaseAdapter {

	private final String[] fontNames;
	/**
	 * Cast to Activity when a row is first inflated, so callers must pass an Activity context.
	 */
	private Context context;

	public FontStyleAdapter(Context c, String[] values) {
		context = c;
		fontNames = values;
	}

	@Override
	public int getCount() {
		return fontNames.length;
	}

	/**
	 * Returns null here and an id of 0 for every position, so callers cannot fetch font names
	 * through the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View gridView = convertView;

		FontViewHolder holder;

		if (gridView == null) {
			LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
			gridView = layoutInflater.inflate(R.layout.listitem_fontstyle, parent, false);
			holder = new FontViewHolder();
			holder.textView = (TextView) gridView.findViewById(R.id.img_grid_item);

			gridView.setTag(holder);
		} else {
			holder = (FontViewHolder) gridView.getTag();
		}

		// Each item previews its font, loaded from the assets by file name
		holder.typeface = Typeface.createFromAsset(context.getAssets(), fontNames[position]);
		holder.textView.setTypeface(holder.typeface);
		return gridView;
	}

	static class FontViewHolder {
		TextView textView;
		Typeface typeface;
	}
}
