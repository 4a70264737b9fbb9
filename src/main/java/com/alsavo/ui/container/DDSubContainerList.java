/*
 * Fragment for a list module: onCreate finds the module by the id argument, the action bar gets
 * the module's colour, name and nav buttons, and getContentView builds a ListView whose adapter
 * stays empty until the server's contents arrive. Each row is an instance of the class named in
 * the list config, created by reflection and reused through the view's tag. One video view is
 * shared by all rows, and the static curPlayPosition tracks which row holds it.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.config.DDNavButtonCmp;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.rest.DDContentsRest;
import com.alsavo.ui.R;
import com.alsavo.ui.activity.DDBaseFragment;
import com.alsavo.ui.activity.DDContainerActivity;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.widget.DDButton;


import java.util.ArrayList;
import java.util.List;

/**
 * A list module: the module's contents from the server, each row made by the list config's item
 * view class. All rows share one video view.
 */
public class DDSubContainerList extends DDBaseFragment {
	/** The position of the row that plays the video, -1 for none. */
	public static int curPlayPosition = -1;
	private DDModule module;
	private View videoView;
	private ListView listView;
	private List<DDContentBean> contents = new ArrayList<DDContentBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same module id that DDUri and DDContainerActivity put into the arguments.
		module = DDUIApplication.getModule(getArguments().getString(DDContainerActivity.MODULE_ID));
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setBackgroundDrawable(DDThemeColorUtils.getNavbarBg(module, mContext));
		TextView title = new TextView(mContext);
		title.setTextSize(20);
		title.setTextColor(Color.WHITE);
		title.setText(module.name);
		// The title uses view id 1000 and nav buttons 2000 upward, e.g. the third button gets
		// 2002.
		actionBar.addLeftView(1000, title);
		if (module.navButtons != null) {
			for (int i = 0; i < module.navButtons.size(); i++) {
				DDNavButtonCmp cmp = module.navButtons.get(i);
				DDButton button = new DDButton(mContext);
				button.setModuleId(module.id);
				button.setDDNavButtonCmp(cmp);
				button.initWidget();
				actionBar.addCustomerMenu(2000 + i, button);
			}
		}
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		videoView = DDUIApplication.getView(mContext, R.layout.list_video);
		// A new list starts with no playing row, since the position is static and outlives earlier
		// lists.
		curPlayPosition = -1;
		listView = new ListView(mContext);
		final RowAdapter adapter = new RowAdapter();
		listView.setAdapter(adapter);
		DDContentsRest.getContents(module.id, new ObjectRCB<List<DDContentBean>>() {
			@Override
			public void onSuccess(List<DDContentBean> t) {
				// The reply replaces the list; the adapter reads it on the next redraw.
				contents = t;
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(NetCode code) {
				DDToast.showToast(mContext, "加载失败");
			}
		});
		return listView;
	}

	private class RowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contents.size();
		}

		@Override
		public DDContentBean getItem(int position) {
			return contents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DDComponentBase item;
			if (convertView == null) {
				try {
					// The class must extend DDComponentBase and have a (Context, DDModule,
					// DDListConfig) constructor; any failure here ends in a RuntimeException.
					item = (DDComponentBase) Class.forName(module.listConfig.itemView)
							.getConstructor(Context.class, DDModule.class, DDListConfig.class)
							.newInstance(mContext, module, module.listConfig);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				item.videoView = videoView;
				// The tag lets a recycled convertView, which is this holder, lead back to its row
				// object.
				item.holder.setTag(item);
			} else {
				item = (DDComponentBase) convertView.getTag();
				// The row that plays is reused for another position: the video leaves it.
				if (item.position == curPlayPosition && position != curPlayPosition && videoView.getParent() != null) {
					((ViewGroup) videoView.getParent()).removeView(videoView);
				}
			}
			// Binding runs for new and reused rows alike, so a reused row shows the new position's
			// content and divider.
			item.setData(position, getItem(position));
			item.setDividerVisiable(item.getVisiablityInThisComponent());
			return item.holder;
		}
	}
}
