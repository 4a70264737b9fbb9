/*
 * Turns a module's navbar colour setting into a plain colour drawable for an action bar
 * background.
 */
package com.alsavo.ui.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.alsavo.commons.config.DDModule;

public class DDThemeColorUtils {

	/** The module's navbar colour. */
	public static Drawable getNavbarBg(DDModule module, Context context) {
		return new ColorDrawable(module.navbarColor.getColor());
	}
}
