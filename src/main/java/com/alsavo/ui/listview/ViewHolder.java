package com.alsavo.ui.listview;

import android.content.Context;
import android.view.View;

/** A list row: its view and the data it shows. */
public abstract class ViewHolder {
	/**
	 * The row's root view; subclasses set it before the row is bound or shown.
	 */
	public View holder;
	protected Context mContext;

	public ViewHolder(Context context) {
		mContext = context;
	}

	public abstract void setData(int position, Object data);
}
