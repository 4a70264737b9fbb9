/*
 * Builds one row of a seek-help list from a configured layout, and sizes the cover-image frame and
 * the section label from the list config once, in the constructor. setData calls the base class
 * first. It then toggles the manager mark and the location line and renders the content as a
 * spannable text. That text has a bracketed section prefix and a body, each with its own click
 * handler. Last, it shows or hides the cover image. Clicks go to the inherited itemOperor, when
 * one is set, together with this item and currentBean.
 */
package com.alsavo.app.mc4.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.app.mc.widget.SeekhelpBaseItem;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.config.DDSeekhelpConfig;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.utils.DDStringUtils;

import java.util.ArrayList;

public class SeekhelpItem extends SeekhelpBaseItem {
	@InjectByName
	protected TextView sk_pic_count;
	@InjectByName
	private DDImageView sk_indexpic_1;
	@InjectByName
	private FrameLayout sk_indexpic_layout;
	@InjectByName
	private FrameLayout sk_pic_count_layout;
	@InjectByName
	private ImageView sk_user_master_mark;
	/**
	 * Colour of the section label; it stays black unless the section config supplies a text
	 * colour.
	 */
	private int forColor = Color.BLACK;
	/**
	 * Size ratio of the section label to the body text: a section textSize of 12 over a
	 * contentSize of 16 gives 0.75. It stays 1.0 when no main-item content size is configured,
	 * which also avoids dividing by zero.
	 */
	private float sectionScale = 1.0f;
	private int picWidth;
	private int picHeight;

	public SeekhelpItem(Context context, DDSeekhelpConfig listConfig) {
		super(context, listConfig);
		holder = DDUIApplication.getView(context, R.layout.seekhelp4_list_item);
		// Injection binds the annotated fields by name from the inflated holder, so it must run
		// before initView and before any of those fields is used.
		Injection.init2(this, holder);
		initView();
		picWidth = getWidth();
		// The frame is square by default; with an indexPic config its height is the width times
		// whScale, so 320 wide at 0.75 gives 240.
		picHeight = picWidth;
		if (listConfig.indexPic != null) {
			picHeight = (int) (picWidth * listConfig.indexPic.whScale);
		}
		sk_indexpic_layout.setLayoutParams(new LinearLayout.LayoutParams(picWidth, picHeight));
		// Loaded once and reused for every bound bean; its bounds are set in setData.
		locationIcon = context.getResources().getDrawable(R.drawable.seekhelp_input_icon_location_nor);
		if (listConfig.section.textColor != null) {
			forColor = listConfig.section.textColor.getColor();
		}
		if (listConfig.mainItem != null && listConfig.mainItem.contentSize != 0) {
			sectionScale = (float) listConfig.section.textSize / listConfig.mainItem.contentSize;
		}
	}

	private Drawable locationIcon;

	@Override
	public void setData(int position, Object data) {
		// Called first, because the code below reads the inherited currentBean and contentStr.
		super.setData(position, data);
		if (currentBean.isUserManager()) {
			sk_user_master_mark.setVisibility(View.VISIBLE);
		} else {
			sk_user_master_mark.setVisibility(View.GONE);
		}
		if (DDStringUtils.isEmpty(currentBean.location)) {
			sk_user_location.setVisibility(View.GONE);
		} else {
			sk_user_location.setVisibility(View.VISIBLE);
			sk_user_location.setText(currentBean.location);
			// The icon is a square whose side is the configured location text size converted with
			// toDip, so it follows the size of the label text.
			locationIcon.setBounds(0, 0, DDScreenUtils.toDip(listConfig.location.textSize),
					DDScreenUtils.toDip(listConfig.location.textSize));
			sk_user_location.setCompoundDrawables(locationIcon, null, null, null);
		}
		if (TextUtils.isEmpty(contentStr)) {
			sk_item_content.setVisibility(View.GONE);
		} else {
			sk_item_content.setVisibility(View.VISIBLE);
			sk_item_content.setClickable(false);
			// The clickable spans built in getSpanText are handled through this movement method,
			// and the view's own click is turned off.
			sk_item_content.setMovementMethod(MyLinkMovementMethod.getInstance());
			sk_item_content.setText(getSpanText());
		}
		setPhotoData(currentBean);
	}

	/**
	 * Joins "[section]", two tabs and the body. An empty section name gives a fixed placeholder
	 * label, section id "0" gives the name with no click, and any other id makes the label call
	 * onSectionClick. The onItemClick span starts one character after the label: for "[News]" (6
	 * chars) and body "abc" the text is 11 long and the span covers 7 to 11. Only the label gets
	 * the relative size and the colour.
	 */
	private SpannableString getSpanText() {
		// 将换行、tab等替换为空格
		String content = contentStr.replaceAll("[\\t\\n\\r]", " ");
		boolean isClickable = false;
		String section;
		if (TextUtils.isEmpty(currentBean.sectionName)) {
			section = "[未分类版块]";
		} else if (TextUtils.equals(currentBean.sectionId, "0")) {
			section = "[" + currentBean.sectionName + "]";
		} else {
			isClickable = true;
			section = "[" + currentBean.sectionName + "]";
		}
		final String final_Str = section + "\t\t" + content;
		SpannableString spanText = new SpannableString(final_Str);
		if (isClickable) {
			spanText.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (itemOperor != null) {
						itemOperor.onSectionClick(SeekhelpItem.this, currentBean);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// Removes the underline that ClickableSpan draws by default, so the text keeps
					// its plain look.
					ds.setUnderlineText(false);
				}
			}, 0, section.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		spanText.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (itemOperor != null) {
					itemOperor.onItemClick(SeekhelpItem.this, currentBean);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		}, section.length() + 1, final_Str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new RelativeSizeSpan(sectionScale), 0, section.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ForegroundColorSpan(forColor), 0, section.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	/**
	 * Shows the cover frame only when the bean has content images. It then loads just the first
	 * image at the frame's size and pads the content 15 and 10 (via toDip). With no images, the
	 * frame is hidden and the padding is set to zero.
	 */
	private void setPhotoData(SeekhelpDetailBean data) {
		ArrayList<DDImage> images = data.getContentImg();
		if (images.size() == 0) {
			sk_indexpic_layout.setVisibility(View.GONE);
			sk_item_content.setPadding(0, 0, 0, 0);
		} else {
			sk_indexpic_layout.setVisibility(View.VISIBLE);
			sk_item_content.setPadding(DDScreenUtils.toDip(15), DDScreenUtils.toDip(10), DDScreenUtils.toDip(15),
					DDScreenUtils.toDip(10));
			// The badge shows the total number of images, not only the one displayed.
			sk_pic_count.setText(String.valueOf(currentBean.getContentImg().size()));
			DDImage img = images.get(0);
			// A null first image is loaded with an empty URL.
			DDImageLoader.loadImage(mContext, img == null ? "" : img.getImageUrl(picWidth, picHeight),
					sk_indexpic_1);
		}
	}
}
