/*
 * Base for list rows that show one content: the list creates a row with the module and list
 * config, then for each position calls setData and setDividerVisiable. initView applies margins
 * and paddings scaled from a 320-wide design, and a click that opens the bound content through
 * DDUri. The bound bean and position are kept so the click and the list's video handling know what
 * the row shows.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDUri;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.widget.DDDividerView;
import com.alsavo.utils.DDStringUtils;

/**
 * A list row that shows one content. Subclasses inflate their layout in initViewStyle() and bind
 * it in setData().
 */
public class DDComponentBase extends ViewHolder {
	protected DDModule mModule;
	protected DDListConfig mListConfig;
	protected DDContentBean mContentBean;
	/**
	 * Last position given to setData; the list compares it with curPlayPosition when this row is
	 * reused.
	 */
	protected int position;
	/**
	 * Views are set by field name; any that a layout lacks stays null, hence the null checks
	 * below.
	 */
	@InjectByName
	protected View item_root;
	@InjectByName
	protected FrameLayout indexpic_layout;
	@InjectByName
	protected ImageView iv_indexpic;
	@InjectByName
	protected DDDividerView item_divider;
	/** The list's one shared video view. */
	protected View videoView;
	/**
	 * Made only by initCornerViews; while it is null, setData leaves the corner alone.
	 */
	private TextView cornerView;

	public DDComponentBase(Context context, DDModule module, DDListConfig listConfig) {
		super(context);
		mModule = module;
		mListConfig = listConfig;
	}

	protected void initViewStyle() {
	}

	/** Margins from initMargins(), the item paddings, and a click that opens the content. */
	protected void initView() {
		int[] m = initMargins();
		holder.setPadding(m[0], m[1], m[2], m[3]);
		if (item_root != null) {
			// Example: itemPaddingLeft 10 on a 720-pixel-wide screen gives 10 * 720 / 320 = 22
			// pixels; top and bottom keep the layout's values.
			item_root.setPadding(DDScreenUtils.to320(mListConfig.itemPaddingLeft), item_root.getPaddingTop(),
					DDScreenUtils.to320(mListConfig.itemPaddingRight), item_root.getPaddingBottom());
			item_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click before the first setData opens nothing.
					if (mContentBean != null) {
						DDUri.open(mContext, mContentBean.getUrl());
					}
				}
			});
		}
	}

	protected int getWidth() {
		return DDScreenUtils.WIDTH;
	}

	/** Lays the corner mark over the top right of the picture; a row without one shows none. */
	protected void initCornerViews(int picWidth, int picHeight, int contentWidth, int top) {
		if (indexpic_layout == null || picHeight <= 0) {
			return;
		}
		cornerView = new TextView(mContext);
		cornerView.setBackgroundColor(0xCCE53935);
		cornerView.setTextColor(0xFFFFFFFF);
		// Long corner text is capped at half the picture, e.g. 150 pixels for a 300-pixel picture.
		cornerView.setMaxWidth(picWidth / 2);
		cornerView.setSingleLine();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		lp.topMargin = top;
		// Hidden until setData binds a content with non-empty corner text.
		cornerView.setVisibility(View.GONE);
		indexpic_layout.addView(cornerView, lp);
	}

	protected String getTitle() {
		return getTitle(mContentBean);
	}

	protected String getTitle(DDContentBean bean) {
		return bean == null ? "" : DDStringUtils.getFirstNotEmpty(bean.getTitle());
	}

	protected DDImage getCover() {
		return mContentBean == null ? null : mContentBean.getCover();
	}

	@Override
	public void setData(int position, Object data) {
		this.position = position;
		mContentBean = (DDContentBean) data;
		if (cornerView != null) {
			cornerView.setText(mContentBean.corner);
			cornerView.setVisibility(DDStringUtils.isEmpty(mContentBean.corner) ? View.GONE : View.VISIBLE);
		}
	}

	/** Left, top, right and bottom margins of the row. */
	protected int[] initMargins() {
		// Only left and right come from the config; top and bottom are zero unless a subclass
		// overrides this.
		return new int[] { DDScreenUtils.to320(mListConfig.marginLeft), 0, DDScreenUtils.to320(mListConfig.marginRight), 0 };
	}

	/** How the list shows this row's divider. */
	public int getVisiablityInThisComponent() {
		return View.VISIBLE;
	}

	public void setDividerVisiable(int visiable) {
		if (item_divider != null) {
			item_divider.setVisibility(visiable);
			// Height and colour are applied again on each bind, after the visibility the list
			// chose.
			item_divider.initHorizontalLine(mListConfig.divider);
		}
	}

	public void setListUiData() {
	}
}
