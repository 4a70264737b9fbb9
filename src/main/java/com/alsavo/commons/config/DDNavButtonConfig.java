package com.alsavo.commons.config;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** The look of a navigation-bar button, each colour and picture with a selected state. */
public class DDNavButtonConfig {
	public int style;
	public int marginLeft, marginTop, marginRight, marginBottom;
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;
	public int space;
	public DDText title;
	public String titleText;
	public ImgCfg btnImgCfg;
	public DDColor bg, bgSelected, textColor, textColorSelected;
	/** Drawable names. */
	public String pic, picSelected;

	public int getStyle() {
		return style;
	}

	public Drawable getNavBarBg(Context context) {
		return states(new ColorDrawable(bgSelected.getColor()), new ColorDrawable(bg.getColor()));
	}

	public ColorStateList getNavBarText(Context context) {
		return new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { textColorSelected.getColor(), textColor.getColor() });
	}

	public Drawable getNavBarPic(Context context) {
		return states(drawable(context, picSelected), drawable(context, pic));
	}

	private static Drawable drawable(Context context, String name) {
		return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
	}

	private static Drawable states(Drawable selected, Drawable normal) {
		StateListDrawable d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_selected }, selected);
		d.addState(new int[] {}, normal);
		return d;
	}

	public static class ImgCfg {
		public int width;
		public int height;
	}
}
