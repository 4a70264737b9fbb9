/*
 * A line between list rows, sized and coloured from the list config's divider setting.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.ui.utils.DDScreenUtils;

/** The line between list rows. */
public class DDDividerView extends View {

	public DDDividerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Height and colour from the list's divider setting. */
	public void initHorizontalLine(DDListConfig.Divider divider) {
		if (divider == null) {
			return;
		}
		// Needs layout params already set, as when the view is inflated inside a row.
		ViewGroup.LayoutParams lp = getLayoutParams();
		// The height is in dp, e.g. 1 at density 2 becomes 2 pixels.
		lp.height = DDScreenUtils.toDip(divider.height);
		setLayoutParams(lp);
		if (divider.color != null) {
			setBackgroundColor(divider.color.getColor());
		}
	}
}
