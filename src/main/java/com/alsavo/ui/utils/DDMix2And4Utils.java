/*
 * Toggles a content bean's favorite flag in memory and shows the matching collect icon on an
 * ImageView; no request is sent and nothing is saved.
 */
package com.alsavo.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.ui.R;

public class DDMix2And4Utils {

	public static void changeImageStatus(Context context, DDContentBean contentBean, ImageView imageView) {
		// The flag is flipped before the icon is chosen, so a bean that was favorited ends up
		// showing the normal icon, and one that was not shows the selected icon.
		if (contentBean.isFavor()) {

			contentBean.setIsFavor(false);
		} else {

			contentBean.setIsFavor(true);
		}
		getImageStatus(context, contentBean.isFavor(), imageView);
	}

	/**
	 * 得到相应的图片状态
	 */
	public static void getImageStatus(Context context, boolean isFavor, ImageView imageView) {
		if (isFavor) {
			imageView.setImageDrawable(getSelectedDrawable(context));
		} else {
			imageView.setImageDrawable(getNormalDrawable(context));
		}
	}

	public static Drawable getNormalDrawable(Context context) {
		// The drawable is loaded from resources on every call.
		return context.getResources().getDrawable(R.drawable.menu_collect_2x);
	}

	public static Drawable getSelectedDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.menu_collect_pre_2x);
	}
}
