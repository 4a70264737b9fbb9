/*
 * Lays an adapter's rows into a vertical layout and reports a row's position on click; the rows do
 * not follow adapter changes until bindLinearLayout runs again.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/** A vertical LinearLayout that shows one row per adapter item. */
public class DDLinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public DDLinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** Builds the rows anew from the adapter. */
	public void bindLinearLayout() {
		// Clearing first keeps a rebind from doubling the rows.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// No view is reused, so every item gets a fresh row; setAdapter must have run first.
			View row = adapter.getView(i, null, this);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps before a listener is set are ignored.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			addView(row);
		}
	}
}
