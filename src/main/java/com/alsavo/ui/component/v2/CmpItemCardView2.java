/*
 * Renders a text-only card whose title takes the list's title style and may have a fill colour
 * painted behind its text. The constructor calls initViewStyle once. That call inflates and binds
 * the layout, styles the title and passes the content width to initCornerViews with a picture
 * height of zero. Each setData then sets the title text through setListUiData.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.config.DDText;
import com.alsavo.log.MLog;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDTextView;
import com.alsavo.utils.DDUtil;

public class CmpItemCardView2 extends DDComponentBase {
    @InjectByName
    private DDTextView tv_title;
    private int cWidth;
    private int picWidth;
    private int picHeight;
    private DDText titleConfig;

    public CmpItemCardView2(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);
        initViewStyle();
    }

    private int[] layoutIds = {
            R.layout.cmp_item_card_2
    };

    @Override
    protected void initViewStyle() {
        // Inflates and binds only when no holder exists yet, so a repeated call keeps the injected
        // tv_title.
        if (holder == null) {
            int layoutID = layoutIds[0];
            holder = DDUIApplication.getView(mContext, layoutID);
            Injection.init2(this, holder);
        }
        initView();

        tv_title.init(mListConfig.title);
        // Kept so that setListUiData can check the fill colour each time an item is bound.
        titleConfig = mListConfig.title;
        tv_title.setVisibility(View.VISIBLE);
        // The left and right margins are parsed with DDUtil.parseInt, added, and converted once
        // with to320; margins of 10 and 10 subtract to320(20) from the width.
        cWidth = getWidth() - DDScreenUtils.to320(DDUtil.parseInt(mListConfig.marginLeft) + DDUtil.parseInt(mListConfig.marginRight));
        // The item's left and right padding is taken off in the same way. picHeight stays 0, so
        // initCornerViews gets a zero picture height.
        picWidth = cWidth - DDScreenUtils.to320(DDUtil.parseInt(mListConfig.itemPaddingLeft) + DDUtil.parseInt(mListConfig.itemPaddingRight));
        picHeight = 0;
        initCornerViews(picWidth, picHeight, cWidth, 0);
    }

    @Override
    protected int[] initMargins() {
        return new int[] {
                0, 0, 0, 0
        };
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
        String text = getTitle(mContentBean);
        if (titleConfig != null) {
            // With no fill colour, or one whose alpha is 0 or less, the title is shown as it is.
            // Otherwise the title is trimmed and a background span paints the fill colour under
            // all of it.
            if (titleConfig.textFillColor == null || titleConfig.textFillColor.alpha <= 0) {
                tv_title.setText(text);
            } else {
                SpannableString msp = new SpannableString(text.trim());
                try {
                    msp.setSpan(new BackgroundColorSpan(titleConfig.textFillColor.getColor()), 0,
                            msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    MLog.logE("ddtextview textView-extendValue-BackgroundColorSpan error");
                }
                tv_title.setText(msp);
            }
        } else {
            // Without a title config the raw title is shown, untrimmed.
            tv_title.setText(text);
        }
    }

}
