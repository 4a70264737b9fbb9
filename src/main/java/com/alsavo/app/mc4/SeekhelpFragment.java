/*
 * Builds the action bar and section handling for a paged list of topics and replies. The action
 * bar gets a user button, a publish button and a tappable title followed by a small arrow. Tapping
 * the title opens a drop-down, built on first use, that switches the list between newest replies
 * and newest topics through filterList. When sections load, a lone section is selected directly;
 * otherwise an extra entry is put first and selected. Tapping an item's section label moves
 * pager_view to the matching page.
 */
package com.alsavo.app.mc4;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.app.mc.SeekhelpBaseModule;
import com.alsavo.app.mc.common.OnDataLoaded;
import com.alsavo.app.mc.common.SeekhelpDataStatus;
import com.alsavo.app.mc4.widget.SeekhelpItem;
import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.bean.SeekhelpSectionBean;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.utils.DDStringUtils;

public class SeekhelpFragment extends SeekhelpBaseModule {

	private ImageView menuCorner;
	private PopupWindow menuSwitchPop;
	private TextView menu_newreply;
	private TextView menu_newtopic;
	private TextView menu_reply_check;
	private TextView menu_topic_check;

	@Override
	protected void initActionBar() {
		super.initActionBar();
		menuUser = new ImageView(mContext, null);
		int p = DDScreenUtils.toDip(10);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DDScreenUtils.toDip(30), DDScreenUtils.toDip(30));
		lp.setMargins(p, p, p, p);
		lp.gravity = Gravity.CENTER;
		// The padding is uneven, 1 on the top and left and 2 on the bottom and right, around the
		// shadow background.
		menuUser.setPadding(DDScreenUtils.toDip(1), DDScreenUtils.toDip(1), DDScreenUtils.toDip(2), DDScreenUtils.toDip(2));
		menuUser.setLayoutParams(lp);
		menuUser.setBackgroundResource(R.drawable.seekhelp_user_bg_shadow);
		menuUser.setImageResource(R.drawable.seekhelp_user_center_nor);
		actionBar.addCustomerMenu(1003, menuUser);

		menuPublish = getMenuView(new ImageView(mContext));
		menuPublish.setImageResource(R.drawable.seekhelp_menu_edit_nor);
		actionBar.addCustomerMenu(1002, menuPublish);

		// Title
		LinearLayout menuRoot = new LinearLayout(mContext);
		menuRoot.setOrientation(LinearLayout.HORIZONTAL);

		titleView = new TextView(mContext);
		titleView.setIncludeFontPadding(false);
		titleView.setTextSize(20);
		titleView.setSingleLine();
		// The title stays on one line at most 40 percent of the screen width and ends in an
		// ellipsis, so a long name cannot push the arrow off.
		titleView.setMaxWidth((int) (DDScreenUtils.WIDTH * 0.4));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);

		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuSwitch();
			}
		});
		menuRoot.addView(titleView);

		menuCorner = new ImageView(mContext);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(DDScreenUtils.toDip(8), DDScreenUtils.toDip(8));
		cp.gravity = Gravity.BOTTOM;
		menuCorner.setImageResource(R.drawable.seekhelp_menu_trigon_nor);
		menuRoot.addView(menuCorner, cp);
		actionBar.addLeftView(1000, menuRoot);

		actionBar.setBackgroundDrawable(DDThemeColorUtils.getNavbarBg(module, mContext));
	}

	private void initMenuSwitch() {
		View popRoot = DDUIApplication.getView(mContext, R.layout.seekhelp4_menu_switch);
		menu_newreply = popRoot.findViewById(R.id.seekhelp4_menu_newreply);
		menu_reply_check = popRoot.findViewById(R.id.seekhelp4_menu_reply_check);
		menu_newtopic = popRoot.findViewById(R.id.seekhelp4_menu_newtopic);
		menu_topic_check = popRoot.findViewById(R.id.seekhelp4_menu_topic_check);
		// The popup is 113 to320 units wide and is made focusable by the last argument.
		menuSwitchPop = new PopupWindow(popRoot, DDScreenUtils.to320(113), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch that reaches the popup's root closes it; returning false leaves the
				// event unconsumed.
				if (null != menuSwitchPop && menuSwitchPop.isShowing()) {
					menuSwitchPop.dismiss();
				}
				return false;
			}
		});

		menuSwitchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Every dismissal resets the arrow, so the show paths only need to set the
				// expanded image.
				menuCorner.setImageResource(R.drawable.seekhelp_menu_trigon_nor);
			}
		});

		menu_newreply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu_reply_check.setVisibility(View.VISIBLE);
				menu_topic_check.setVisibility(View.INVISIBLE);
				// true selects newest replies and false selects newest topics; only the chosen
				// entry keeps its check mark visible.
				filterList(true);
				menuSwitchPop.dismiss();
			}
		});
		menu_newtopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu_topic_check.setVisibility(View.VISIBLE);
				menu_reply_check.setVisibility(View.INVISIBLE);
				filterList(false);
				menuSwitchPop.dismiss();
			}
		});
	}

	private void showMenuSwitch() {
		int[] location = new int[2];
		titleView.getLocationOnScreen(location);
		int paddingLeft = location[0] + DDScreenUtils.toDip(10);
		// The first tap builds and shows the popup. A tap while it is showing closes it, and any
		// later tap shows it again, offset by the title's on-screen x plus toDip(10).
		if (null == menuSwitchPop) {
			initMenuSwitch();
			menuCorner.setImageResource(R.drawable.seekhelp_menu_trigon_exp);
			menuSwitchPop.showAsDropDown(actionBar, paddingLeft, 0);
		} else if (menuSwitchPop.isShowing()) {
			menuSwitchPop.dismiss();
		} else {
			menuCorner.setImageResource(R.drawable.seekhelp_menu_trigon_exp);
			menuSwitchPop.showAsDropDown(actionBar, paddingLeft, 0);
		}
	}

	@Override
	public void onDataLoaded(OnDataLoaded.SeekhelpDataType type, Object data, SeekhelpDataStatus status) {
		switch (type) {
		case DATA_SECTION:
			// Example: sections A and B become the list new entry, A, B, with the new entry
			// current, while a list of only A keeps A current. An empty list also gets the extra
			// entry, leaving it with one item.
			if (sectionList != null) {
				if (sectionList.size() == 1) {
					currentSection = sectionList.get(0);
				} else {
					SeekhelpSectionBean allBean = new SeekhelpSectionBean();
					allBean.id = "";
					allBean.name = "全部版块";
					sectionList.add(0, allBean);
					currentSection = allBean;
				}
				initDataView(sectionList);
			}
			break;
		}
	}

	@Override
	public ViewHolder getItemView() {
		SeekhelpItem item = new SeekhelpItem(mContext, seekhelpConfig);
		item.setItemOperateListener(this);
		item.setMenuOperateListener(this);
		return item;
	}

	@Override
	public void onSectionClick(ViewHolder holder, Object data) {
		SeekhelpDetailBean temp = (SeekhelpDetailBean) data;
		// Proceeds only if the tapped item's section differs from the current one, compared by
		// DDStringUtils.compareIgnore, and the item is not the one handled last; either match
		// makes the tap do nothing.
		if ((currentSection == null || !DDStringUtils.compareIgnore(currentSection.name, temp.sectionName)) && (currentItemBean == null || !DDStringUtils.compareIgnore(temp.id, currentItemBean.id))) {
			currentItemBean = temp;
			// The scan does not stop at a match, so if names repeat, the last matching section
			// stays current and shown; it also uses exact equals, unlike the check above.
			for (int i = 0; i < sectionList.size(); i++) {
				if (currentItemBean.sectionName.equals(sectionList.get(i).name)) {
					currentSection = sectionList.get(i);
					pager_view.setCurrentItem(i, true);
				}
			}
		}
	}
}
