/*
 * Renders a card with a cover image and a centred white title, built from one fixed layout. The
 * constructor calls initViewStyle to inflate and bind the views and to fix the image size at half
 * the component width. Each setData then refreshes the cover and the title through setListUiData.
 * The margins reported to the base class are all zero.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;

public class CmpItemCardView1 extends DDComponentBase {
	@InjectByName
	private DDTextView tv_title;
	@InjectByName
	private DDImageView iv_indexpic;
	private int cWidth;
	private int picWidth;
	private int picHeight;

	public CmpItemCardView1(Context context, DDModule module, DDListConfig listConfig) {
		super(context, module, listConfig);
		initViewStyle();
	}

	private int[] layoutIds = { R.layout.cmp_item_card_1 };

	@Override
	protected void initViewStyle() {
		// Inflates and binds only when no holder exists yet, so a repeated call reuses the
		// existing views.
		if (holder == null) {
			int layoutID = layoutIds[0];
			holder = DDUIApplication.getView(mContext, layoutID);
			Injection.init2(this, holder);
		}
		initView();
		if (item_root != null) {
			item_root.setPadding(0, 0, 0, 0);
		}

		if (mListConfig.title.isVisiable) {
			tv_title.setVisibility(View.VISIBLE);
		} else {
			tv_title.setVisibility(View.GONE);
		}

		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(18);
		tv_title.setGravity(Gravity.CENTER);
		cWidth = getWidth();
		picWidth = cWidth;
		// The cover is 2:1, so a 720 px component asks for a 720 by 360 image.
		picHeight = (int) (picWidth * 0.5);
		indexpic_layout.setVisibility(View.VISIBLE);

		// The cast assumes indexpic_layout sits inside a FrameLayout in the inflated layout.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indexpic_layout.getLayoutParams();
		// The frame is narrowed by both list margins (converted with to320), while picWidth, which
		// is used for the image URL, keeps the full width.
		lp.width = picWidth - DDScreenUtils.to320(mListConfig.marginLeft) - DDScreenUtils.to320(mListConfig.marginRight);
		lp.height = picHeight;
		indexpic_layout.setLayoutParams(lp);
	}

	@Override
	protected int[] initMargins() {
		return new int[] { 0, 0, 0, 0 };
	}

	public void setDividerVisiable(int visiable) {
		if (item_divider != null) {
			item_divider.setVisibility(visiable);
			// The divider style is applied again from the list config each time its visibility is
			// set.
			item_divider.initHorizontalLine(mListConfig.divider);
		}
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		setListUiData();
	}

	@Override
	public int getVisiablityInThisComponent() {
		return View.INVISIBLE;
	}

	@Override
	public void setListUiData() {
		// The corner radius is indexPic.leftTopRadius scaled with to320, or 0 when there is no
		// indexPic config. A null cover loads an empty URL.
		Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext,
				mListConfig.indexPic == null ? 0 : DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
		DDImage image = getCover();
		DDImageLoader.loadImage(mContext, image == null ? "" : image.getImageUrl(picWidth, picHeight), iv_indexpic,
				transform);
		tv_title.setText(getTitle(mContentBean));

	}

}
