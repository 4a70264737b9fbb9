package com.alsavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsavo.commons.config.DDText;
import com.alsavo.utils.DDStringUtils;

/** A TextView styled from a DDText setting. */
public class DDTextView extends TextView {

	public DDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Visibility, size and colour from the setting; none leaves the view as it is. */
	public void init(DDText config) {
		if (config == null) {
			return;
		}
		setVisibility(config.isVisiable ? VISIBLE : GONE);
		// A size of 0 or less keeps the view's own size.
		if (config.textSize > 0) {
			setTextSize(config.textSize);
		}
		if (config.textColor != null) {
			setTextColor(config.textColor.getColor());
		}
	}

	/** As init(config), the size grown by addSize, on one line when singleLine. */
	public void init(DDText config, float addSize, boolean singleLine) {
		init(config);
		// Only a set size is grown; with none, addSize is ignored.
		if (config != null && config.textSize > 0) {
			setTextSize(config.textSize + addSize);
		}
		// Applied even when config is null.
		setSingleLine(singleLine);
	}

	public void setValue(String value) {
		setText(DDStringUtils.getFirstNotEmpty(value));
	}
}
