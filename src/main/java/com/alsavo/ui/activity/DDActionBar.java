package com.alsavo.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alsavo.ui.utils.DDScreenUtils;

/**
 * A screen's top bar: the action view (back) at the left, then the left views, and the menus at
 * the right.
 */
public class DDActionBar extends LinearLayout {
	private FrameLayout actionSlot;
	private LinearLayout leftViews;
	private LinearLayout menus;

	public DDActionBar(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight(DDScreenUtils.toDip(48));
		setBackgroundColor(0xFF333333);
		actionSlot = new FrameLayout(context);
		leftViews = new LinearLayout(context);
		leftViews.setGravity(Gravity.CENTER_VERTICAL);
		menus = new LinearLayout(context);
		menus.setGravity(Gravity.CENTER_VERTICAL);
		addView(actionSlot);
		addView(leftViews, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(menus);
	}

	public void setActionView(View view) {
		actionSlot.removeAllViews();
		actionSlot.addView(view);
	}

	public void addLeftView(int id, View view) {
		view.setId(id);
		leftViews.addView(view);
	}

	public void addCustomerMenu(int id, View view) {
		view.setId(id);
		menus.addView(view);
	}
}
