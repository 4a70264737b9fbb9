/*
 * Builds one navigation button from a DDNavButtonCmp and shows a drop-down list when it is tapped.
 * setDDNavButtonCmp must run before initWidget, because initWidget does nothing while config is
 * null and the click handler reads cmp.uri. initWidget inflates a styled item, sizes it from the
 * config and sets a click listener that opens the component's URI through DDUri. The
 * DDComponentBean that comes back supplies cmpItems, which popWindowBaseParent shows in a popup
 * under the button, and tapping a row opens that row's content URL.
 */
package com.alsavo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.commons.config.DDNavButtonCmp;
import com.alsavo.commons.config.DDNavButtonConfig;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DDButton extends LinearLayout {
	private DDNavButtonCmp cmp;
	private DDNavButtonConfig config;
	/**
	 * The config style indexes this array, so 0 to 5 pick item1, item2, item4, item5, item3 and
	 * item6 in that order; for example, style 2 gives actionbar_item4.
	 */
	private int[] layoutIds = { R.layout.actionbar_item1, R.layout.actionbar_item2, R.layout.actionbar_item4, R.layout.actionbar_item5, R.layout.actionbar_item3, R.layout.actionbar_item6 };
	private ImageView item_img;
	private DDTextView item_tv;
	private Context mContext;
	// 模块ID
	private String module_id;

	private View divider;

	/**
	 * Replaced each time the click callback delivers a result.
	 */
	private List<DDComponentBean> navigatorList;

	private LayoutInflater layoutInflater;

	private PopAdapter adapter;

	private DDLinearLayoutForListView listview;

	/**
	 * The popup most recently shown, which is dismissed before a new one is created.
	 */
	private PopupWindow pop;

	public DDButton(Context context) {
		super(context);
		mContext = context;
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setModuleId(String module_id) {
		// The id is read at click time, so setting it after initWidget still takes effect.
		this.module_id = module_id;
	}

	public View getView() {
		return this;
	}

	public void setDDNavButtonCmp(DDNavButtonCmp cmp) {
		this.cmp = cmp;
		// A null cmp throws here.
		config = cmp.buttonConfig;
	}

	public DDNavButtonCmp getDDNavButtonCmp() {
		return cmp;
	}

	public DDNavButtonConfig getDDNavButtonConfig() {
		return config;
	}

	public void initWidget() {
		// Without a config, no view is added and no listener is set; each call adds one more
		// inflated item.
		if (config != null) {
			int layoutID = layoutIds[0];
			// An out-of-range style, such as -1 or 6, keeps the first layout.
			if (config.getStyle() >= 0 && config.getStyle() < layoutIds.length) {
				layoutID = layoutIds[config.getStyle()];
			}
			ViewGroup item_root = (ViewGroup) layoutInflater.inflate(layoutID, null);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Margins, padding and the image and divider sizes below all pass through
			// DDScreenUtils.to320.
			p.setMargins(DDScreenUtils.to320(config.marginLeft), DDScreenUtils.to320(config.marginTop), DDScreenUtils.to320(config.marginRight), DDScreenUtils.to320(config.marginBottom));
			item_root.setPadding(DDScreenUtils.to320(config.paddingLeft), DDScreenUtils.to320(config.paddingTop), DDScreenUtils.to320(config.paddingRight), DDScreenUtils.to320(config.paddingBottom));
			addView(item_root, p);
			// Any of these three views may be missing from a layout, and the null checks below
			// skip it.
			item_img = item_root.findViewById(R.id.actionbar_img);
			item_tv = item_root.findViewById(R.id.actionbar_tv);
			divider = item_root.findViewById(R.id.divider);
			item_root.setBackgroundDrawable(config.getNavBarBg(mContext));
			if (item_tv != null) {
				item_tv.init(config.title, 0f, true);
				item_tv.setText(config.titleText);
				item_tv.setTextColor(config.getNavBarText(mContext));
			}
			if (item_img != null) {
				int picWidth = DDScreenUtils.to320(config.btnImgCfg.width);// 图片的宽
				int picHeight = DDScreenUtils.to320(config.btnImgCfg.height);// 图片的高
				item_img.setVisibility(View.VISIBLE);
				// The cast requires the image's parent in the inflated layout to be a
				// LinearLayout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_img.getLayoutParams();
				params.width = picWidth;
				params.height = picHeight;
				item_img.setLayoutParams(params);
				item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				item_img.setImageDrawable(config.getNavBarPic(mContext));
			}
			// 处理分隔条
			if (divider != null) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
				// The divider is made square, with both sides set to the scaled space value.
				params.height = DDScreenUtils.to320(config.space);// 分隔条的高
				params.width = DDScreenUtils.to320(config.space);// 分隔条的宽
				divider.setLayoutParams(params);
			}

			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, Object> extra = new HashMap<>();
					extra.put("module_id", module_id);
					DDUri.open(mContext, Uri.parse(cmp.uri), extra, new DDUri.UriCallBack() {
						@Override
						public void onSuccess(Object res) {
							// The result must be a DDComponentBean, or the cast throws
							// ClassCastException.
							DDComponentBean bean = (DDComponentBean) res;
							navigatorList = bean.cmpItems;
							popWindowBaseParent(getView(), navigatorList);
						}

						// A failure shows nothing and leaves any open popup as it is.
						@Override
						public void onFail(Object res) {

						}

						// A cached result opens the popup the same way as a fresh one. If both
						// arrive, the second replaces the first.
						@Override
						public void onCache(Object res) {
							DDComponentBean bean = (DDComponentBean) res;
							navigatorList = bean.cmpItems;
							popWindowBaseParent(getView(), navigatorList);
						}
					});
				}
			});
		}
	}

	/**
	 * Reuses one list view but makes a new PopupWindow and adapter on every call, after closing
	 * the one still open.
	 */
	private void popWindowBaseParent(View parent, List<DDComponentBean> navigatorList) {
		// Dismissing first means only one popup stays open when both onCache and onSuccess deliver
		// results.
		if (pop != null) {
			pop.dismiss();
		}
		if (listview == null) {
			listview = new DDLinearLayoutForListView(mContext);
		}
		// The list view keeps its identity across calls, so the new adapter and item listener
		// replace the old ones on it.
		pop = new PopupWindow(listview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		adapter = new PopAdapter(navigatorList);
		listview.setAdapter(adapter);
		listview.bindLinearLayout();
		listview.setOnItemClickListener(new DDLinearLayoutForListView.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (pop != null) {
					pop.dismiss();
				}
				// The popup closes before the item's URI is opened. A bean without an item only
				// closes it.
				DDComponentBean bean = (DDComponentBean) listview.getAdapter().getItem(position);
				if (bean != null && bean.item != null) {
					DDContentBean content = bean.item;
					String uri = content.getUrl();
					DDUri.open(mContext, uri);
				}
			}
		});
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Shown directly below the button, with no offset.
		pop.showAsDropDown(parent, 0, 0);
	}

	/**
	 * 未选中状态
	 */
	public void setDefaultTextColor() {
		if (item_tv != null) {
			item_tv.setSelected(false);
		}
	}

	/**
	 * 选中状态
	 */
	public void setSlideTextColor() {
		if (item_tv != null) {
			item_tv.setSelected(true);
		}
	}

	/**
	 * 默认图标
	 */
	public void setDefaultPic() {
		if (item_img != null) {
			item_img.setSelected(false);
		}
	}

	/**
	 * 选中时图标
	 */
	public void setSlidePic() {
		if (item_img != null) {
			item_img.setSelected(true);
		}
	}

	/**
	 * 默认底色
	 */
	public void setDefaultBg() {
		// getView returns this, so the check always passes and the whole button's selected state
		// changes.
		if (getView() != null) {
			getView().setSelected(false);
		}
	}

	/**
	 * 选中时底色
	 */
	public void setSlideBg() {
		if (getView() != null) {
			getView().setSelected(true);
		}
	}

	class PopAdapter extends BaseAdapter {
		private List<DDComponentBean> popItems;

		public PopAdapter(List<DDComponentBean> popItems) {
			// A null list becomes an empty one, so getCount returns 0 instead of throwing.
			this.popItems = popItems == null ? new ArrayList<DDComponentBean>() : popItems;
		}

		@Override
		public int getCount() {
			return popItems.size();
		}

		@Override
		public DDComponentBean getItem(int position) {
			// Returns null for an empty list; for a non-empty list, an out-of-range position
			// throws from List.get.
			return (popItems.size() == 0) ? null : popItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			DDComponentBean bean = getItem(position);
			DDContentBean content = null;
			if (bean != null) {
				content = bean.item;
			}
			// Rows are recycled through the holder kept in the view's tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.popwindow_item1, null);
				holder = new viewHolder();
				holder.text = convertView.findViewById(R.id.pop_item_tv);
				holder.image = convertView.findViewById(R.id.pop_item_img);
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			// When the bean or its item is null the row is not filled, so a recycled row keeps the
			// previous row's title and image.
			if (content != null) {
				if (TextUtils.isEmpty(content.getTitle())) {
					holder.text.setVisibility(View.GONE);
				} else {
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setText(content.getTitle());
				}
				// Both the normal and the selected icon are passed to the loader.
				DDImageLoader.loadImage(mContext, content.getIcon(), content.getSelected_icon(), holder.image, null);
			}
			return convertView;
		}

		class viewHolder {
			public ImageView image;
			public TextView text;
		}
	}
}
