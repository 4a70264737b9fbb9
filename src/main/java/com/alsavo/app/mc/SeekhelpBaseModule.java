package com.alsavo.app.mc;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alsavo.app.mc.common.OnDataLoaded;
import com.alsavo.app.mc.common.SeekhelpDataStatus;
import com.alsavo.app.mc.widget.SeekhelpBaseItem;
import com.alsavo.commons.bean.SeekhelpDetailBean;
import com.alsavo.commons.bean.SeekhelpSectionBean;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.config.DDSeekhelpConfig;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.rest.DDContentsRest;
import com.alsavo.ui.activity.DDBaseFragment;
import com.alsavo.ui.activity.DDContainerActivity;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDUri;

import java.util.ArrayList;
import java.util.List;

/**
 * A help-seeking module: a page per section, each listing the section's posts in rows from
 * getItemView().
 */
public abstract class SeekhelpBaseModule extends DDBaseFragment implements OnDataLoaded, SeekhelpBaseItem.OnItemOperateListener,
		SeekhelpBaseItem.OnMenuOperateListener {
	protected DDModule module;
	protected DDSeekhelpConfig seekhelpConfig;
	protected ImageView menuUser;
	protected ImageView menuPublish;
	protected TextView titleView;
	protected ViewPager pager_view;
	protected List<SeekhelpSectionBean> sectionList;
	protected SeekhelpSectionBean currentSection;
	protected SeekhelpDetailBean currentItemBean;
	private boolean newReply = true;
	private List<LinearLayout> pages = new ArrayList<LinearLayout>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		module = DDUIApplication.getModule(getArguments().getString(DDContainerActivity.MODULE_ID));
		seekhelpConfig = module.seekhelpConfig;
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		if (titleView != null) {
			titleView.setText(module.name);
		}
		pager_view = new ViewPager(mContext);
		DDContentsRest.getSections(module.id, new ObjectRCB<List<SeekhelpSectionBean>>() {
			@Override
			public void onSuccess(List<SeekhelpSectionBean> t) {
				sectionList = t;
				onDataLoaded(SeekhelpDataType.DATA_SECTION, t, SeekhelpDataStatus.SUCCESS);
			}

			@Override
			public void onError(NetCode code) {
				onDataLoaded(SeekhelpDataType.DATA_SECTION, null, SeekhelpDataStatus.FAIL);
			}
		});
		return pager_view;
	}

	/** Sizes and spaces an action bar menu view. */
	protected ImageView getMenuView(ImageView view) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DDScreenUtils.toDip(30), DDScreenUtils.toDip(30));
		int p = DDScreenUtils.toDip(10);
		lp.setMargins(p, p, p, p);
		view.setLayoutParams(lp);
		return view;
	}

	/** Reloads the lists ordered by newest reply, or by newest topic. */
	protected void filterList(boolean newReply) {
		this.newReply = newReply;
		loadLists();
	}

	/** A page per section. */
	protected void initDataView(List<SeekhelpSectionBean> sections) {
		pages.clear();
		for (int i = 0; i < sections.size(); i++) {
			LinearLayout list = new LinearLayout(mContext);
			list.setOrientation(LinearLayout.VERTICAL);
			new ScrollView(mContext).addView(list);
			pages.add(list);
		}
		pager_view.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = (View) pages.get(position).getParent();
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		loadLists();
	}

	private void loadLists() {
		for (int i = 0; i < pages.size(); i++) {
			final LinearLayout list = pages.get(i);
			DDContentsRest.getPosts(module.id, sectionList.get(i).id, newReply, new ObjectRCB<List<SeekhelpDetailBean>>() {
				@Override
				public void onSuccess(List<SeekhelpDetailBean> t) {
					list.removeAllViews();
					for (int j = 0; j < t.size(); j++) {
						ViewHolder item = getItemView();
						item.setData(j, t.get(j));
						list.addView(item.holder);
					}
				}

				@Override
				public void onError(NetCode code) {
				}
			});
		}
	}

	public abstract ViewHolder getItemView();

	/** Opens the post's page. */
	@Override
	public void onItemClick(ViewHolder holder, Object data) {
		DDUri.open(mContext, DDContentsRest.getPostUrl(((SeekhelpDetailBean) data).id));
	}
}
