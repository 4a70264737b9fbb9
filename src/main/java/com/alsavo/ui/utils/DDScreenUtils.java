package com.alsavo.ui.utils;

import android.content.res.Resources;

/**
 * Screen sizes in pixels, set at start, and conversions to pixels.
 */
public class DDScreenUtils {
	public static int WIDTH;
	public static int HEIGHT;

	/** A length on a 320-wide design, scaled to the screen width. */
	public static int to320(int value) {
		// Multiplies before dividing to keep precision: 10 on a 1080-wide screen gives 33, while
		// dividing first would give 0.
		return value * WIDTH / 320;
	}

	public static int toDip(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
