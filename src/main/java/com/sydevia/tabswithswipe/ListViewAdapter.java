/*
 * Adapts a list of Numbers to list rows that show each entry's num value and open SingleItemView
 * with that value when tapped. getView reuses recycled rows through a ViewHolder stored in the
 * view tag, so only new rows inflate listview_item and look up the TextView.
 */
package com.sydevia.tabswithswipe;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	Context mContext;
	protected int count;
	LayoutInflater inflater;
	private List<Numbers> numberlist = null;
	private ArrayList<Numbers> arraylist;

	public ListViewAdapter(Context context, List<Numbers> numberlist) {
		mContext = context;
		this.numberlist = numberlist;
		inflater = LayoutInflater.from(mContext);
		// Keeps a separate copy of the initial entries; getCount, getItem and getView all read
		// numberlist, not this copy.
		this.arraylist = new ArrayList<Numbers>();
		this.arraylist.addAll(numberlist);
	}

	public class ViewHolder {
		TextView num;
	}

	@Override
	public int getCount() {
		return numberlist.size();
	}

	@Override
	public Numbers getItem(int position) {
		return numberlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item, null);
			// Locate the TextViews in listview_item.xml
			holder.num = view.findViewById(R.id.num);

			view.setTag(holder);
		} else {
			// A recycled row already carries the holder set in its tag when it was first inflated.
			holder = (ViewHolder) view.getTag();
		}
		// Set the results into TextViews
		holder.num.setText(numberlist.get(position).getNum());

		// Listen for ListView Item Click
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Send single item click data to SingleItemView Class
				Intent intent = new Intent(mContext, SingleItemView.class);
				// The listener is replaced on every bind because a recycled row may now show a
				// different position; the value is read from the current list at click time.
				intent.putExtra("num", numberlist.get(position).getNum());
				// Start SingleItemView Class
				mContext.startActivity(intent);
			}
		});

		return view;
	}

}
